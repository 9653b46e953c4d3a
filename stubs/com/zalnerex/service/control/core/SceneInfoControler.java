// Stand-in for the maker's service library (com.zalnerex.service): the scene controls shared through the shared provider, with a cached copy.
package com.zalnerex.service.control.core;

import com.google.gson.reflect.TypeToken;
import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.utils.JsonUtil;
import com.zalnerex.service.control.SceneInfo;

import java.util.ArrayList;
import java.util.List;

/** Kept under the shared provider key scene_control_infos as a JSON list. */
public final class SceneInfoControler {
    private static final String KEY = "scene_control_infos";
    private static volatile List<SceneInfo> sCache;

    private SceneInfoControler() {
    }

    /** A copy of the stored list (empty when none); changing it changes nothing stored. */
    public static List<SceneInfo> getSceneControlInfos() {
        List<SceneInfo> cache = sCache;
        if (cache == null) {
            refreshSceneInfosCache();
            cache = sCache;
        }
        return new ArrayList<>(cache);
    }

    public static void writeSceneControlInfos(String json) {
        CPVDStore.put(CPVDStore.appContext(), KEY, json);
    }

    public static void refreshSceneInfosCache() {
        List<SceneInfo> list = JsonUtil.parseJson(CPVDStore.get(CPVDStore.appContext(), KEY),
                new TypeToken<List<SceneInfo>>() {
                }.getType());
        sCache = list == null ? new ArrayList<>() : list;
    }

    /** The valid scene in force at the time whose packages hold the given one, or null. */
    public static SceneInfo checkSceneControl(String packageName, long timeMillis) {
        for (SceneInfo info : getSceneControlInfos()) {
            if (info.isValid() && info.isInTime(timeMillis) && info.getPackageNames() != null
                    && info.getPackageNames().contains(packageName)) {
                return info;
            }
        }
        return null;
    }
}
