// Stand-in for the maker's platform library (com.zalnerex.platform): storage checks.
package com.zalnerex.platform.file;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.zalnerex.provider.core.db.CPVDCacheData;

public final class FileManager {
    /** Used when the platform set no limit: 1 GiB. */
    public static final long DEFAULT_MIN_STORAGE_SPACE = 1073741824L;

    private FileManager() {
    }

    /** Shared cache key of the least free space (bytes) the platform wants kept. */
    public static String getMinStorageSpaceKey() {
        return "min_storage_space";
    }

    /** Whether free space is below the limit the platform set (see getMinStorageSpaceKey). */
    public static boolean checkSdcardIsFull(Context context) {
        long minSpace = DEFAULT_MIN_STORAGE_SPACE;
        String value = CPVDCacheData.getCacheValue(context, getMinStorageSpaceKey());
        if (value != null) {
            try {
                minSpace = Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
                // keeps the default
            }
        }
        return checkSdcardIsFull(minSpace);
    }

    public static boolean checkSdcardIsFull(long minSpace) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() < minSpace;
    }
}
