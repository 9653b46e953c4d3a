// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.util;

import com.tencent.mmkv.MMKV;

import java.io.File;

/** Values in an MMKV store named by a file path (its folder and name). */
public class MMKVUtil {
    private static MMKV open(String filePath) {
        File file = new File(filePath);
        String parent = file.getParent();
        return MMKV.mmkvWithID(file.getName(), MMKV.MULTI_PROCESS_MODE, "", parent);
    }

    public static void put(String filePath, String key, Object value) {
        MMKV mmkv = open(filePath);
        if (value == null) {
            mmkv.removeValueForKey(key);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else {
            mmkv.encode(key, value.toString());
        }
    }

    public static long getLong(String filePath, String key, long defaultValue) {
        return open(filePath).decodeLong(key, defaultValue);
    }

    public static boolean getBoolean(String filePath, String key, boolean defaultValue) {
        return open(filePath).decodeBool(key, defaultValue);
    }
}
