// Stand-in for the maker's provider client library (com.zalnerex.provider): reads and writes the shared provider's records.
package com.zalnerex.provider.core;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalnerex.provider.constants.AuthorityUris;
import com.zalnerex.provider.log.ContentProviderLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key/value access to the shared provider app through the ContentResolver, with a client-side cache
 * of the values read; the provider's change broadcasts drop the changed keys from the cache.
 */
public final class CPVDStore {
    private static final String TAG = "CPVD";
    private static final String NULL = "\u0000";
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    private CPVDStore() {
    }

    /** The application, for callers that pass no context. */
    @SuppressLint("PrivateApi")
    public static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public static String get(Context context, String key) {
        String cached = CACHE.get(key);
        if (cached != null) {
            return NULL.equals(cached) ? null : cached;
        }
        String value = null;
        try (Cursor cursor = context.getContentResolver().query(AuthorityUris.dataUri(), null,
                "key = ?", new String[]{key}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(1);
            }
        } catch (RuntimeException e) {
            ContentProviderLog.w(TAG, "read " + key, e);
            return null;
        }
        CACHE.put(key, value == null ? NULL : value);
        return value;
    }

    /** Keys starting with the prefix. */
    public static List<String> keys(Context context, String prefix) {
        List<String> keys = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(AuthorityUris.dataUri(), null,
                "substr(key, 1, ?) = ?", new String[]{String.valueOf(prefix.length()), prefix}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                keys.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            ContentProviderLog.w(TAG, "list " + prefix, e);
        }
        return keys;
    }

    public static void put(Context context, String key, String value) {
        if (value == null) {
            remove(context, key);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        CACHE.put(key, value);
        try {
            context.getContentResolver().insert(AuthorityUris.dataUri(), values);
        } catch (RuntimeException e) {
            CACHE.remove(key);
            ContentProviderLog.w(TAG, "write " + key, e);
        }
    }

    public static void remove(Context context, String key) {
        CACHE.remove(key);
        try {
            context.getContentResolver().delete(AuthorityUris.dataUri(), "key = ?", new String[]{key});
        } catch (RuntimeException e) {
            ContentProviderLog.w(TAG, "delete " + key, e);
        }
    }

    /** Removes every record whose key starts with the prefix. */
    public static void removePrefix(Context context, String prefix) {
        for (String key : keys(context, prefix)) {
            remove(context, key);
        }
    }

    public static void forget(String key) {
        if (key != null) {
            CACHE.remove(key);
        }
    }

    static void forgetAll() {
        CACHE.clear();
    }
}
