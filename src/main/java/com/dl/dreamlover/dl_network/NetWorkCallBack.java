/*
 * Adapts OkHttp's worker-thread callbacks to a BaseCallBack whose result methods run on the main
 * thread. A reply body that won't parse as NetWordResult is routed to the transport-failure path.
 * A parsed reply is split on its code.
 */
package com.dl.dreamlover.dl_network;

import android.os.Handler;
import android.os.Looper;

import com.dl.dreamlover.dl_utils.dl_data.GsonUtil;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Turns an OkHttp call into BaseCallBack calls on the main thread: onBegin before the request,
 * then onSuccess or onFail, then onEnd.
 */
public class NetWorkCallBack implements Callback {
    /**
     * OkHttp calls onResponse and onFailure on its own threads, so every BaseCallBack call except
     * onBegin is posted here.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final BaseCallBack baseCallBack;

    public NetWorkCallBack(BaseCallBack baseCallBack) {
        this.baseCallBack = baseCallBack;
    }

    /**
     * NetWorkRequest calls this before enqueueing, so onBegin runs on the caller's thread ahead of
     * any reply.
     */
    void onBegin() {
        baseCallBack.onBegin();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        NetWordResult result = parse(response.body().string());
        if (result == null) {
            // Gives a body that isn't a reply the same outcome as a network error: onFail(null,
            // "HTTP 502: no reply") for a 502, then onEnd.
            onFailure(call, new IOException("HTTP " + response.code() + ": no reply"));
            return;
        }
        mainHandler.post(() -> {
            if (result.getCode() == NetWordResult.SUCCESS) {
                baseCallBack.onSuccess(result);
            } else {
                // A parsed reply with any code other than 200 reaches onFail with the reply itself
                // and the server's msg.
                baseCallBack.onFail(result, result.getMsg());
            }
            baseCallBack.onEnd();
        });
    }

    /** The server's reply, or null when the body is not one. */
    private static NetWordResult parse(String body) {
        try {
            return GsonUtil.GsonToBean(body, NetWordResult.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mainHandler.post(() -> {
            // There is no reply here, so implementations of onFail must accept a null
            // NetWordResult.
            baseCallBack.onFail(null, e.getMessage());
            baseCallBack.onEnd();
        });
    }

    public interface BaseCallBack {
        void onSuccess(NetWordResult netWordResult);

        void onFail(NetWordResult netWordResult, String msg);

        void onBegin();

        void onEnd();
    }
}
