/*
 * Presenter that turns one user-list request into calls on its view. The NetWorkCallBack phases
 * map onto the view: onBegin goes to onBegin, onEnd to onFinish, and success or failure to the
 * matching view method. All of these except onBegin arrive on the main thread.
 */
package com.dl.dreamlover.dl_network.mvp.user;

import com.dl.dreamlover.dl_base.DL_BasePresenter;
import com.dl.dreamlover.dl_main.dl_model.UserVo;
import com.dl.dreamlover.dl_network.NetWordResult;
import com.dl.dreamlover.dl_network.NetWorkCallBack;
import com.dl.dreamlover.dl_network.NetWorkRequest;
import com.dl.dreamlover.dl_utils.dl_data.GsonUtil;

/**
 * Bridges NetWorkRequest.getUserList to a DL_UserViews.
 */
public class DL_UserPresenter implements DL_BasePresenter {
    private DL_UserViews userViews;

    public DL_UserPresenter(DL_UserViews userViews) {
        this.userViews = userViews;
    }

    public void getUserList(int type, int pageSize, int page) {
        NetWorkRequest.getUserList(type, pageSize, page, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onSuccess(NetWordResult netWordResult) {
                // The payload is a JSON array string, parsed here into a List of UserVo.
                userViews.getUserListSuccess(GsonUtil.GsonToList(netWordResult.getData(), UserVo.class));
            }

            @Override
            public void onFail(NetWordResult netWordResult, String msg) {
                // msg is the server's msg for a non-200 code, or the IOException message when no
                // reply was parsed.
                userViews.getUserListFailed(msg);
            }

            @Override
            public void onBegin() {
                userViews.onBegin();
            }

            @Override
            public void onEnd() {
                // This runs after either onSuccess or onFail, so the view's onFinish follows every
                // result.
                userViews.onFinish();
            }
        }));
    }

    @Override
    public void start() {
        // start and stop drive the same view hooks directly, without sending any request.
        userViews.onBegin();
    }

    @Override
    public void stop() {
        userViews.onFinish();
    }
}
