package com.zalnerex.launcher.user;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MMKV's native store is built for Android devices only; on the test host its stores are kept in memory, one per
 * id and folder, for the members the program uses. Use with instrumentedPackages = "com.tencent.mmkv".
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    private static final Map<String, MMKV> STORES = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode, String cryptKey, String rootPath) {
        return STORES.computeIfAbsent(rootPath + "/" + id,
                k -> ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 0L)));
    }

    @Implementation
    protected boolean encode(String key, boolean value) { values.put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, int value) { values.put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, long value) { values.put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, float value) { values.put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, double value) { values.put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, String value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return true;
    }

    @Implementation
    protected boolean decodeBool(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    @Implementation
    protected long decodeLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    @Implementation
    protected void removeValueForKey(String key) { values.remove(key); }
}
