package com.zalnerex.launcher.component.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * One table of the shared provider's database: its schema (create, drop, update) and the
 * provider's query, insert, update and delete on it. A DAO whose answers are computed overrides
 * query.
 */
abstract class BaseDao {
    protected final SQLiteDatabase db;

    BaseDao(SQLiteDatabase db) {
        this.db = db;
    }

    protected abstract String getTableName();

    public abstract void createTable();

    public abstract void dropTable();

    public abstract void updateTable();

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder, String groupBy, String having) {
        return db.query(getTableName(), projection, selection, selectionArgs, groupBy, having, sortOrder);
    }

    public long insert(ContentValues values) {
        return db.insert(getTableName(), null, values);
    }

    public int update(ContentValues values, String where, String[] args) {
        return db.update(getTableName(), values, where, args);
    }

    public int delete(String where, String[] whereArgs) {
        return db.delete(getTableName(), where, whereArgs);
    }

    protected Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    protected void execSQL(String sql) {
        db.execSQL(sql);
    }

    /**
     * The terms of a selection such as "controlType=? AND packageName=?" as a bundle: each key with
     * its argument (or its quoted literal). Terms that are not "key=value" are skipped.
     */
    protected Bundle selectionToBundle(String selection, String[] selectionArgs) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(selection)) {
            return bundle;
        }
        int argIndex = 0;
        for (String term : selection.split("(?i)\\s+AND\\s+")) {
            int eq = term.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = term.substring(0, eq).trim();
            String value = term.substring(eq + 1).trim();
            if ("?".equals(value)) {
                value = selectionArgs != null && argIndex < selectionArgs.length ? selectionArgs[argIndex] : null;
                argIndex++;
            } else if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1);
            }
            bundle.putString(key, value);
        }
        return bundle;
    }
}
