// Stand-in for the maker's provider client library (com.zalnerex.provider): the apps whose visibility control sets.
package com.zalnerex.provider.core.db;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.core.dto.CPVDControlApp;
import com.zalnerex.provider.utils.JsonUtil;

import java.util.List;

public final class CPVDControlAppManager {
    private static final String KEY = "control_apps";

    private CPVDControlAppManager() {
    }

    public static List<CPVDControlApp> get(Context context) {
        return JsonUtil.parseJson(CPVDStore.get(context, KEY), new TypeToken<List<CPVDControlApp>>() {
        }.getType());
    }

    public static void update(Context context, List<CPVDControlApp> apps) {
        CPVDStore.put(context, KEY, JsonUtil.objToJson(apps));
    }
}
