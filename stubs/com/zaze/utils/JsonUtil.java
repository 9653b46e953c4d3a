// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/** JSON through Gson; a parse failure gives null (an empty list for a list). */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String objToJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseJsonToList(String json, Class<T> clazz) {
        return parseJsonToList(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /** The list that the JSON holds; an empty list when there is none or it does not parse. */
    public static <T> List<T> parseJsonToList(String json, Type listType) {
        if (json == null || json.isEmpty()) {
            return new java.util.ArrayList<>();
        }
        try {
            List<T> list = GSON.fromJson(json, listType);
            return list == null ? new java.util.ArrayList<>() : list;
        } catch (Exception e) {
            return new java.util.ArrayList<>();
        }
    }

    public static <T> List<T> parseJsonArrayToList(JSONArray array, Type listType) {
        return array == null ? null : JsonUtil.<T>parseJsonToList(array.toString(), listType);
    }

    /** The array as an org.json array (elements through Gson). */
    public static JSONArray toJsonArray(Object[] array) {
        return toJsonArray(array == null ? null : java.util.Arrays.asList(array));
    }

    /** The collection as an org.json array (elements through Gson). */
    public static JSONArray toJsonArray(Collection<?> collection) {
        if (collection == null) {
            return new JSONArray();
        }
        try {
            return new JSONArray(GSON.toJson(collection));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
