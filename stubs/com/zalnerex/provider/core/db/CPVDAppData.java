// Stand-in for the maker's provider client library (com.zalnerex.provider): each user's app records and app-lock states.
package com.zalnerex.provider.core.db;

import android.content.Context;

import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.utils.JsonUtil;

import java.util.Map;

/** Keys: app/<user>/<package>, applock/<user>/global, applock/<user>/lock/<package>, applock/<user>/always/<package>. */
public final class CPVDAppData {
    private CPVDAppData() {
    }

    public static CPVDApp getAppInfo(Context context, long userId, String packageName) {
        return JsonUtil.parseJson(CPVDStore.get(context, "app/" + userId + "/" + packageName), CPVDApp.class);
    }

    public static void updateAppInfo(Context context, long userId, CPVDApp app) {
        CPVDStore.put(context, "app/" + userId + "/" + app.getPkgName(), JsonUtil.objToJson(app));
    }

    public static boolean getGlobalAppLockedStatus(long userKey) {
        return Boolean.parseBoolean(CPVDStore.get(context(), lockPrefix(userKey) + "global"));
    }

    public static void updateGlobalAppLockedStatus(long userKey, boolean status) {
        CPVDStore.put(context(), lockPrefix(userKey) + "global", String.valueOf(status));
    }

    public static void updateAppLockStatus(long userKey, String packageName, boolean status) {
        CPVDStore.put(context(), lockPrefix(userKey) + "lock/" + packageName, String.valueOf(status));
    }

    public static void updateAppsLockStatus(long userKey, Map<String, String> statusByPackage) {
        for (Map.Entry<String, String> entry : statusByPackage.entrySet()) {
            CPVDStore.put(context(), lockPrefix(userKey) + "lock/" + entry.getKey(), entry.getValue());
        }
    }

    public static void clearAllAppLockedStatus(long userKey) {
        CPVDStore.removePrefix(context(), lockPrefix(userKey) + "lock/");
    }

    public static boolean getAppLockedAlwaysStatus(long userKey, String packageName) {
        return Boolean.parseBoolean(CPVDStore.get(context(), lockPrefix(userKey) + "always/" + packageName));
    }

    public static void updateAppLockAlwaysStatus(long userKey, String packageName, boolean status) {
        CPVDStore.put(context(), lockPrefix(userKey) + "always/" + packageName, String.valueOf(status));
    }

    public static void updateAppsLockAlwaysStatus(long userKey, Map<String, String> statusByPackage) {
        for (Map.Entry<String, String> entry : statusByPackage.entrySet()) {
            CPVDStore.put(context(), lockPrefix(userKey) + "always/" + entry.getKey(), entry.getValue());
        }
    }

    public static void clearAllAppLockedAlwaysStatus(long userKey) {
        CPVDStore.removePrefix(context(), lockPrefix(userKey) + "always/");
    }

    private static String lockPrefix(long userKey) {
        return "applock/" + userKey + "/";
    }

    private static Context context() {
        return CPVDStore.appContext();
    }
}
