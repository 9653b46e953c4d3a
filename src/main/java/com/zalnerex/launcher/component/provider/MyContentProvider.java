/*
 * Serves CRUD calls for four content URIs under one authority by handing each call, with its URI
 * unchanged, to the shared ContentProviderSQLite instance. Every data method first checks
 * BaseApplication.Companion.isCreated() and answers null or 0 without touching the database while
 * it is false. Exceptions from the helper are logged and turned into the same null or 0 results,
 * so callers cannot tell a failure from an empty result. Inserts also notify observers of the new
 * row's URI.
 */
package com.zalnerex.launcher.component.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.util.SystemUtil;
import com.zalnerex.launcher.component.MyLog;

public class MyContentProvider extends ContentProvider {

    private static final String TAG = "[Lc]::Provider";
    /**
     * Must match the authority the provider is registered under; all four URIs below are built
     * from it, so changing it changes every one of them.
     */
    public static final String AUTHORITY = "com.xh.zhitongyun.provider";

    public static final Uri cacheUri = Uri.parse("content://" + AUTHORITY + "/cache");
    public static final Uri clientUri = Uri.parse("content://" + AUTHORITY + "/client");
    public static final Uri controlUri = Uri.parse("content://" + AUTHORITY + "/control");
    public static final Uri appModulePermissionUri = Uri.parse("content://" + AUTHORITY + "/appModelPermission");


    /**
     * Looked up through ContentProviderSQLite.getInstance on every call instead of being kept in a
     * field.
     */
    public ContentProviderSQLite getDbOpenHelper() {
        return ContentProviderSQLite.getInstance(getContext());
    }

    @Override
    public boolean onCreate() {
        MyLog.i(TAG, "onCreate pname: " + SystemUtil.INSTANCE.getCurProcessName(getContext()));
        // Called only to create the helper while the provider starts; the result is discarded and
        // onCreate reports success regardless.
        getDbOpenHelper();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Keeps queries from reaching the database before the application object has been created;
        // callers get null, the same as on an error.
        if (!BaseApplication.Companion.isCreated()) {
            MyLog.w(TAG, "application is not init");
            return null;
        }
        try {
            return getDbOpenHelper().query(uri, projection, selection, selectionArgs, sortOrder, null, null);
        } catch (Exception e) {
            MyLog.w(TAG, "query error " + uri, e);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!BaseApplication.Companion.isCreated()) {
            MyLog.w(TAG, "application is not init");
            return null;
        }
        try {
            long rowId = getDbOpenHelper().insert(uri, values);
            Uri noteUri = ContentUris.withAppendedId(uri, rowId);
            // Observers on this row URI, or on a parent URI registered with descendants enabled,
            // are notified; nothing is sent when there is no context.
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(noteUri, null);
            }
            return noteUri;
        } catch (Exception e) {
            MyLog.w(TAG, "insert error " + uri, e);
        }
        return null;

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!BaseApplication.Companion.isCreated()) {
            MyLog.w(TAG, "application is not init");
            return 0;
        }
        try {
            // Returns the helper's affected-row count; unlike insert, no change notification is
            // sent.
            return getDbOpenHelper().delete(uri, selection, selectionArgs);
        } catch (Exception e) {
            MyLog.w(TAG, "delete error " + uri, e);
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!BaseApplication.Companion.isCreated()) {
            MyLog.w(TAG, "application is not init");
            return 0;
        }
        try {
            // Same contract as delete: the helper's count, no notification, 0 on error or before
            // the application is created.
            return getDbOpenHelper().update(uri, values, selection, selectionArgs);
        } catch (Exception e) {
            MyLog.w(TAG, "update error " + uri, e);
        }
        return 0;
    }

}
