/*
 * Launch screen that decides where the app goes first. On create it binds views and builds a
 * ConfigPresenter with itself as the view. It then calls presenter.loadData directly when a domain
 * name is already stored, or first passes two candidate URLs to checkUrl and loads only from its
 * success callback. When the config arrives, getDataSuccess saves it, shows the launch image from
 * its static URL, opens login or main depending on whether a user is stored, and finishes.
 */
package com.dl.dreamlover.dl_main.dl_launch;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_launch.m.LoadDataResponse;
import com.dl.dreamlover.dl_main.dl_launch.p.ConfigPresenter;
import com.dl.dreamlover.dl_main.dl_launch.v.ConfigView;
import com.dl.dreamlover.dl_main.dl_login.DL_LoginActivity;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;

public class DL_LaunchActivity extends DL_BaseActivity implements ConfigView {
    @BindView(R.id.launchIv)
    ImageView launchIv;
    private ConfigPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        // The presenter has to exist before initDomain runs, because both of its branches end in
        // presenter.loadData.
        presenter = new ConfigPresenter(this);
        initDomain();
    }

    private final String A_URL = "https://mirror-a.example/icon/1592476883995-100-120-1.jpg";
    private final String B_URL = "https://mirror-b.example/icon/1592476884077-100-120-1.jpg";

    private void initDomain() {
        if (AppUtil.getDomain_name().equals("")) {
            checkUrl(A_URL, B_URL, new RequestListener() {
                @Override
                public void success() {
                    Log.e("BaseActivity", "success: ");
                    loadData();
                }

                @Override
                public void fail() {
                    // On failure only a log line is written, so no config request is made and the
                    // launch screen stays up.
                    Log.e("BaseActivity", "fail: ");
                }
            });
        } else {
            loadData();
        }
    }

    private void loadData() {
        presenter.loadData();
    }

    @Override
    public void onMessageShow(String msg) {

    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void getDataSuccess(LoadDataResponse response) {
        AppUtil.saveLoadDataResponse(response);
        Glide.with(this).load(AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/15916092735277530.png").into(launchIv);
        if (UserUtil.getUser() == null) {
            startActivity(DL_LoginActivity.class);
        } else {
            startActivity(DL_MainActivity.class);
        }
        // Finishing removes the launch screen, so Back from the next screen does not return here.
        finish();
    }

    @Override
    public void getDataFailed(String msg) {

    }
}
