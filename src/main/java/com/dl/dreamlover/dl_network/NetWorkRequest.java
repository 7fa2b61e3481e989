package com.dl.dreamlover.dl_network;

import com.dl.dreamlover.dl_utils.dl_data.AppUtil;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's requests to its server, at the stored domain.
 */
public class NetWorkRequest {
    public static final OkHttpClient client = new OkHttpClient();

    /** The app's config (LoadDataResponse). */
    public static void checkUpdate(NetWorkCallBack callBack) {
        get(HttpUrl.get(AppUtil.getDomain_name() + "checkUpdate"), callBack);
    }

    /** One page (counted from 1) of pageSize users, as a JSON list of UserVo. */
    public static void getUserList(int type, int pageSize, int page, NetWorkCallBack callBack) {
        get(HttpUrl.get(AppUtil.getDomain_name() + "getUserList").newBuilder()
                .addQueryParameter("type", String.valueOf(type))
                .addQueryParameter("pageSize", String.valueOf(pageSize))
                .addQueryParameter("page", String.valueOf(page))
                .build(), callBack);
    }

    private static void get(HttpUrl url, NetWorkCallBack callBack) {
        callBack.onBegin();
        client.newCall(new Request.Builder().url(url).build()).enqueue(callBack);
    }
}
