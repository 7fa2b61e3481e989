/*
 * Plain data holder for the config returned by the launch request: ConfigPresenter builds it from
 * the response data with GsonUtil.GsonToBean, DL_LaunchActivity stores it through AppUtil, and
 * both the launch and login screens read staticUrl back from there to build image URLs. Every
 * property is a private field with a matching getter and setter, and none of them checks or
 * converts its value.
 */
package com.dl.dreamlover.dl_main.dl_launch.m;

public class LoadDataResponse {
    private String fileKey;
    private long uniqueId;
    private String backFace;
    private String face;
    /**
     * Starting at an empty string matters because callers concatenate it directly: a null here
     * would turn "upload/100-120/x.png" into "nullupload/100-120/x.png", while an empty string
     * leaves just the relative path.
     */
    private String staticUrl = "";
    private String protocolUrl;
    private int backState;
    private int forceState;

    /**
     * The next three groups each hold an id, a sign and a key as Strings, and like the other
     * object fields apart from staticUrl they stay null until set.
     */
    private String imId;
    private String imSign;
    private String imKey;

    private String payId;
    private String paySign;
    private String payKey;

    private String weId;
    private String weSign;
    private String weKey;

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getBackFace() {
        return backFace;
    }

    public void setBackFace(String backFace) {
        this.backFace = backFace;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * Callers append paths such as "upload/100-120/..." right after this value, so it needs to end
     * with a separator for the result to be a valid URL.
     */
    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public int getBackState() {
        return backState;
    }

    public void setBackState(int backState) {
        this.backState = backState;
    }

    public int getForceState() {
        return forceState;
    }

    public void setForceState(int forceState) {
        this.forceState = forceState;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImSign() {
        return imSign;
    }

    public void setImSign(String imSign) {
        this.imSign = imSign;
    }

    public String getImKey() {
        return imKey;
    }

    public void setImKey(String imKey) {
        this.imKey = imKey;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getWeId() {
        return weId;
    }

    public void setWeId(String weId) {
        this.weId = weId;
    }

    public String getWeSign() {
        return weSign;
    }

    public void setWeSign(String weSign) {
        this.weSign = weSign;
    }

    public String getWeKey() {
        return weKey;
    }

    public void setWeKey(String weKey) {
        this.weKey = weKey;
    }
}
