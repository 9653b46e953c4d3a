// Stand-in for the device's shared provider app: keeps, in SQLite, the key/value records that the com.zalnerex.provider client writes.
package com.zalnerex.provider.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.zalnerex.provider.constants.AuthorityUris;
import com.zalnerex.provider.constants.BroadcastAction;

/**
 * One table, kv(key, value). insert replaces the row of its key; query and delete take the caller's
 * selection. Each write is announced to the clients with BroadcastAction.APP_CACHE_UPDATE and the key.
 * Register it under AuthorityUris.DATA_AUTHORITY (manifest, or Robolectric.setupContentProvider).
 */
public class SharedDataProvider extends ContentProvider {
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_VALUE = "value";
    private static final String TABLE = "kv";

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "shared_provider.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, " + COLUMN_VALUE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(TABLE, new String[]{COLUMN_KEY, COLUMN_VALUE},
                selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String key = values.getAsString(COLUMN_KEY);
        if (key == null) {
            return null;
        }
        long row = mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        announce(key);
        return row < 0 ? null : Uri.withAppendedPath(uri, Uri.encode(key));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{COLUMN_KEY}, selection, selectionArgs, null, null, null);
        try {
            int count = db.delete(TABLE, selection, selectionArgs);
            while (cursor.moveToNext()) {
                announce(cursor.getString(0));
            }
            return count;
        } finally {
            cursor.close();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        String key = values.getAsString(COLUMN_KEY);
        if (count > 0 && key != null) {
            announce(key);
        }
        return count;
    }

    private void announce(String key) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(Uri.withAppendedPath(AuthorityUris.dataUri(), Uri.encode(key)), null);
            context.sendBroadcast(new Intent(BroadcastAction.APP_CACHE_UPDATE)
                    .putExtra(BroadcastAction.EXTRA_CACHE_KEY, key));
        }
    }
}
