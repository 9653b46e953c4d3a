// Stand-in for the maker's provider client library (com.zalnerex.provider): the platform's remote configuration (one JSON object).
package com.zalnerex.provider.core.db;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnerex.provider.core.CPVDStore;

public final class CPVDRemoteConfig {
    private static final String KEY = "remote_config";

    private CPVDRemoteConfig() {
    }

    public static void saveConfig(String json) {
        CPVDStore.put(CPVDStore.appContext(), KEY, json);
    }

    /** The value under the key as text, or null when absent. */
    public static String getConfig(String key) {
        JsonElement element = element(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** The value under the key read as the class; a value held as JSON text is parsed. */
    public static <T> T getConfig(String key, Class<T> clazz) {
        JsonElement element = element(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && clazz != String.class) {
            element = JsonParser.parseString(element.getAsString());
        }
        return new Gson().fromJson(element, clazz);
    }

    private static JsonElement element(String key) {
        String json = CPVDStore.get(CPVDStore.appContext(), KEY);
        if (json == null || json.isEmpty()) {
            return null;
        }
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonObject()) {
            return null;
        }
        JsonObject object = root.getAsJsonObject();
        return object.get(key);
    }
}
