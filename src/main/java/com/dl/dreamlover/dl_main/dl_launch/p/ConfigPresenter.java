/*
 * Presenter for the launch screen: loadData sends NetWorkRequest.checkUpdate, and its callback
 * passes the begin, end, parsed success and failure events straight on to the ConfigView given to
 * the constructor.
 */
package com.dl.dreamlover.dl_main.dl_launch.p;

import android.util.Log;

import com.dl.dreamlover.dl_base.DL_BasePresenter;
import com.dl.dreamlover.dl_main.dl_launch.m.LoadDataResponse;
import com.dl.dreamlover.dl_main.dl_launch.v.ConfigView;
import com.dl.dreamlover.dl_network.NetWordResult;
import com.dl.dreamlover.dl_network.NetWorkCallBack;
import com.dl.dreamlover.dl_network.NetWorkRequest;
import com.dl.dreamlover.dl_utils.dl_data.GsonUtil;

public class ConfigPresenter implements DL_BasePresenter {
    private ConfigView configView;

    public ConfigPresenter(ConfigView configView) {
        this.configView=configView;
    }

    public void loadData(){
        NetWorkRequest.checkUpdate(new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onSuccess(NetWordResult netWordResult) {
                Log.e("TAG", "onSuccess: " );
                // The result's data is mapped onto LoadDataResponse and handed to the view as is.
                LoadDataResponse  response = GsonUtil.GsonToBean(netWordResult.getData(),LoadDataResponse.class);

                configView.getDataSuccess(response);
            }

            @Override
            public void onFail(NetWordResult netWordResult, String msg) {
                configView.getDataFailed(msg);
                Log.e("ConfigPresenter", "onFail: "+msg );
            }

            @Override
            public void onBegin() {
                configView.onBegin();
            }

            @Override
            public void onEnd() {
                configView.onFinish();
            }
        }));
    }

    /**
     * start and stop only mirror the network begin and end hooks onto the view; loadData does not
     * call them.
     */
    @Override
    public void start() {
        configView.onBegin();

    }

    @Override
    public void stop() {
        configView.onFinish();
    }
}
