package com.dl.dreamlover.dl_base;

import android.app.Application;

import com.dl.dreamlover.dl_utils.dl_data.AppUtil;

import io.realm.Realm;

/**
 * The app's start: opens Realm before any screen runs and hands AppUtil the application context.
 */
public class DL_Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        AppUtil.init(this);
    }
}
