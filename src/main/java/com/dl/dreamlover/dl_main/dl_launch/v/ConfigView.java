/*
 * Callbacks through which ConfigPresenter hands the parsed config, or a failure message, to the
 * launch screen.
 */
package com.dl.dreamlover.dl_main.dl_launch.v;

import com.dl.dreamlover.dl_base.DL_BaseView;
import com.dl.dreamlover.dl_main.dl_launch.m.LoadDataResponse;

public interface ConfigView extends DL_BaseView {
    void getDataSuccess(LoadDataResponse response);

    void getDataFailed(String msg);
}
