package com.dl.dreamlover.dl_utils.dl_data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dl.dreamlover.dl_main.dl_launch.m.LoadDataResponse;

/**
 * App settings kept in SharedPreferences, so they survive a restart: the server's domain and the
 * config that the launch screen loads.
 */
public class AppUtil {
    private static final String PREFS = "dream_lover";
    private static final String DOMAIN_NAME = "domain_name";
    private static final String LOAD_DATA_RESPONSE = "load_data_response";

    private static SharedPreferences preferences;

    /** Called once by the application with its context. */
    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored domain, e.g. "http://127.0.0.1:8080/", or "" when none is stored. */
    public static String getDomain_name() {
        return preferences.getString(DOMAIN_NAME, "");
    }

    public static void setDomain_name(String domainName) {
        preferences.edit().putString(DOMAIN_NAME, domainName).apply();
    }

    public static void saveLoadDataResponse(LoadDataResponse response) {
        preferences.edit().putString(LOAD_DATA_RESPONSE, GsonUtil.GsonString(response)).apply();
    }

    /** The saved config, or null before the launch screen has saved one. */
    public static LoadDataResponse getLoadDataResponse() {
        return GsonUtil.GsonToBean(preferences.getString(LOAD_DATA_RESPONSE, ""), LoadDataResponse.class);
    }
}
