package com.dl.dreamlover.dl_network.dl_domain;

import android.os.Handler;
import android.os.Looper;

import com.dl.dreamlover.dl_network.NetWorkRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds a working server address: main is tried first, then redirect.
 */
public class GetUrlUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * success receives the address (scheme://host[:port]/) of the first url that answers HTTP 200;
     * fail is called when neither does. Both run on the main thread.
     */
    public static void checkUrl(String main, String redirect, GetUrlListener listener) {
        request(main, listener, () -> request(redirect, listener, () -> mainHandler.post(listener::fail)));
    }

    private static void request(String url, GetUrlListener listener, Runnable onFail) {
        Request request = new Request.Builder().url(url).build();
        NetWorkRequest.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.code() == 200) {
                    mainHandler.post(() -> listener.success(request.url().resolve("/").toString()));
                } else {
                    onFail.run();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onFail.run();
            }
        });
    }

    public interface GetUrlListener {
        void success(String url);

        void fail();
    }
}
