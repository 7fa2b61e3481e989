package com.dl.dreamlover.dl_utils.dl_data;

import com.dl.dreamlover.dl_main.dl_model.DL_User;

import io.realm.Realm;

/**
 * The user of this device.
 */
public class UserUtil {

    /** The stored DL_User whose master is true, or null when nobody is logged in. */
    public static DL_User getUser() {
        return Realm.getDefaultInstance().where(DL_User.class).equalTo("master", true).findFirst();
    }
}
