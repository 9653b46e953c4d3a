// Stand-in for the maker's provider client library (com.zalnerex.provider): string values shared between the platform's apps.
package com.zalnerex.provider.core.db;

import android.content.Context;

import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.core.dto.CPVDCache;

/** Key: cache/<key>. */
public final class CPVDCacheData {
    private CPVDCacheData() {
    }

    public static void saveCache(Context context, CPVDCache cache) {
        CPVDStore.put(context, "cache/" + cache.getKey(), cache.getValue());
    }

    public static String getCacheValue(Context context, String key) {
        return CPVDStore.get(context, "cache/" + key);
    }

    public static void deleteCache(Context context, String key) {
        CPVDStore.remove(context, "cache/" + key);
    }
}
