/*
 * Static front for one SharedPrefUtil bound to the "share_data" file under the application
 * context, created on first use and then reused by every get, put and commit.
 */
package com.zalnerex.launcher.data.util;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.zaze.utils.SharedPrefUtil;

public class SharePreferencesUtil {

    private static SharedPrefUtil sharedPrefUtil = null;

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        return getSharedPrefUtil().get(key, defaultValue);
    }

    /**
     * Null values are dropped without a write, so a key cannot be cleared this way; put writes
     * through apply and commit through commit.
     */
    public static <T> void put(String key, T value) {
        if (value != null) {
            getSharedPrefUtil().apply(key, value);
        }
    }

    public static void commit(String key, Object value) {
        if (value != null) {
            getSharedPrefUtil().commit(key, value);
        }
    }

    public static SharedPrefUtil getSharedPrefUtil() {
        if (sharedPrefUtil == null) {
            sharedPrefUtil = SharedPrefUtil.Companion.newInstance(XhBaseApplication.getXhBaseApplication(), buildFileName());
        }
        return sharedPrefUtil;
    }

    private static String buildFileName() {
        return "share_data";
    }
}
