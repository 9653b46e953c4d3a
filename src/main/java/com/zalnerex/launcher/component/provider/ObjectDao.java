/*
 * Generic base for table access objects: a subclass maps one cursor row to a T through dealCursor
 * and builds complete INSERT and UPDATE statements in insertSql and updateSql, while the inherited
 * rawQuery, execSQL and getTableName do the database work. Reads build SELECT * over the table,
 * walk the cursor and close it on every path; writes run the subclass's SQL string directly with
 * no bound arguments.
 */
package com.zalnerex.launcher.component.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

abstract class ObjectDao<T> extends BaseDao {

    public ObjectDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Called with the cursor already positioned on a row; it should read only that row, since
     * moving the cursor would make the callers' loops skip rows.
     */
    public abstract T dealCursor(Cursor cursor);

    protected abstract String insertSql(T object);

    protected abstract String updateSql(T object);

    protected T query(String sql, String[] selectionArgs) {
        Cursor cursor = rawQuery(sql, selectionArgs);
        if (cursor == null) {
            return null;
        }
        T object = null;
        try {
            // Only the first row is mapped; a null cursor, no rows or a mapping exception all
            // yield null.
            if (cursor.moveToNext()) {
                object = dealCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return object;
    }

    protected List<T> rawQueryList(String sql, String[] selectionArgs) {
        List<T> results = new ArrayList<>();
        Cursor cursor = rawQuery(sql, selectionArgs);
        if (cursor == null) {
            return results;
        }
        try {
            while (cursor.moveToNext()) {
                results.add(dealCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure on any row discards rows already mapped, so callers get either every row
            // or an empty list.
            results.clear();
        } finally {
            cursor.close();
        }
        return results;
    }

    public List<T> queryWhereList(String whereSql, String[] selectionArgs) {
        // whereSql is appended after one space, so it must be empty or begin with a clause
        // keyword, e.g. "WHERE id = ?" gives SELECT * FROM <table> WHERE id = ?; selectionArgs
        // fill its ? placeholders.
        String sql = "SELECT * FROM " + getTableName() + " " + whereSql;
        return rawQueryList(sql, selectionArgs);
    }

    public T queryWhere(String whereSql, String[] selectionArgs) {
        String sql = "SELECT * FROM " + getTableName() + " " + whereSql;
        return query(sql, selectionArgs);
    }

    public void insert(T object) {
        String sql = insertSql(object);
        execSQL(sql);
    }

    public void update(T object) {
        String sql = updateSql(object);
        execSQL(sql);
    }


}
