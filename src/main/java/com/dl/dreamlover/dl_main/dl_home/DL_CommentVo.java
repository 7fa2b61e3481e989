/*
 * Realm model for one comment: who wrote it (userId), which dream it belongs to (homeId, matched
 * against DL_HomeVo.homeId), and its text in contentTv.
 */
package com.dl.dreamlover.dl_main.dl_home;

import io.realm.RealmObject;

public class DL_CommentVo extends RealmObject {
    private long userId;
    private long homeId;
    private String contentTv;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getContentTv() {
        return contentTv;
    }

    public void setContentTv(String contentTv) {
        this.contentTv = contentTv;
    }
}
