/*
 * What a screen implements to receive one page of users, or a failure message, from
 * DL_UserPresenter.
 */
package com.dl.dreamlover.dl_network.mvp.user;

import com.dl.dreamlover.dl_base.DL_BaseView;
import com.dl.dreamlover.dl_main.dl_model.UserVo;

import java.util.List;

/**
 * Result callbacks for DL_UserPresenter.getUserList.
 */
public interface DL_UserViews extends DL_BaseView {
    void getUserListSuccess(List<UserVo> userVoList);

    void getUserListFailed(String msg);
}
