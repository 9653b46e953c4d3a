// Stand-in for the maker's provider client library (com.zalnerex.provider): the app-written configuration (one JSON object).
package com.zalnerex.provider.core.db;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnerex.provider.core.CPVDStore;

import java.util.Map;

public final class CPVDCustomConfig {
    private static final String KEY = "custom_config";

    private CPVDCustomConfig() {
    }

    /** Merges the keys of the given JSON object into the stored one. */
    public static void saveConfig(String json) {
        JsonObject stored = read();
        JsonElement given = JsonParser.parseString(json);
        if (given.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : given.getAsJsonObject().entrySet()) {
                stored.add(entry.getKey(), entry.getValue());
            }
        }
        CPVDStore.put(CPVDStore.appContext(), KEY, stored.toString());
    }

    private static JsonObject read() {
        String json = CPVDStore.get(CPVDStore.appContext(), KEY);
        if (json != null) {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }
}
