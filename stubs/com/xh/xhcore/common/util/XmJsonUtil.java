// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** JSON helpers of the core library's data (Gson; null on failure). */
public class XmJsonUtil {
    public static <T> T parseJson(String json, Class<T> clazz) {
        return JsonUtil.parseObject(json, clazz);
    }

    public static <T> List<T> parseJsonToList(String json, Class<T> clazz) {
        return JsonUtil.parseToList(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <T> List<T> parseJsonToList(String json, Type listType) {
        return JsonUtil.parseToList(json, listType);
    }
}
