/*
 * Static Gson helpers over one shared Gson instance, used for server payloads and saved settings.
 */
package com.dl.dreamlover.dl_utils.dl_data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to and from the app's beans.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        // Erasure makes List.class carry no element type, so the List type is built at runtime.
        // With UserVo.class, this yields List of UserVo.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
