package com.zalnerex.message.utils;

import com.google.gson.Gson;

/**
 * 推送 JSON 工具
 */
public class PushJsonUtil {
    private static final Gson GSON = new Gson();

    public static String objToJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
