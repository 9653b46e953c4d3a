// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/** JSON through Gson; a parse failure gives null. */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object obj) {
        return obj == null ? null : GSON.toJson(obj);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return parseObject(json, (Type) clazz);
    }

    public static <T> T parseObject(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseToList(String json, Type listType) {
        return parseObject(json, listType);
    }
}
