/*
 * Opens the provider database and routes content-provider operations by URI. Each known URI maps
 * to one DAO, and query, insert, update and delete look up that DAO and delegate to it, falling
 * back to null or zero for unknown URIs. The constructor opens a writable database at once, which
 * can run onCreate, onUpgrade or onDowngrade before the constructor fills the DAO map, so each of
 * those callbacks fills the map first. getInstance keeps a process-wide instance, while reload
 * replaces it outright.
 */
package com.zalnerex.launcher.component.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.zalnerex.provider.log.ContentProviderLog;

import java.util.HashMap;
import java.util.Map;

public class ContentProviderSQLite extends SQLiteOpenHelper {

    private static final String TAG = "CPVD";

    /**
     * 默认数据库名称
     */
    private static final String DATABASE_NAME = "zaze_provider.db";
    /**
     * 默认数据库版本号
     */
    private static final int DATABASE_VERSION = 10;


    private static volatile ContentProviderSQLite openHelper = null;

    /**
     * Double-checked locking on the volatile field creates the instance once, and later calls
     * return it without locking.
     */
    public static ContentProviderSQLite getInstance(Context context) {
        if (openHelper == null) {
            synchronized (ContentProviderSQLite.class) {
                if (openHelper == null) {
                    reload(context);
                }
            }
        }
        return openHelper;
    }

    public static void reload(Context context) {
        openHelper = new ContentProviderSQLite(context);
    }

    /**
     * This map is filled once: initDAOs only puts entries while it is empty, so repeated calls
     * keep the first DAOs and their database handle.
     */
    private final Map<Uri, BaseDao> daoMap = new HashMap<>();

    public ContentProviderSQLite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        initDAOs(writableDatabase);
    }

    private void initDAOs(SQLiteDatabase db) {
        if (daoMap.isEmpty()) {
            daoMap.put(MyContentProvider.cacheUri, new CacheDao(db));
            daoMap.put(MyContentProvider.clientUri, new ClientDao(db));
            daoMap.put(MyContentProvider.controlUri, new ControlDao(db));
            daoMap.put(MyContentProvider.appModulePermissionUri, new AppModulePermissionDao(db));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ContentProviderLog.i(TAG, "onUpgrade : " + oldVersion + ">>>" + newVersion);
        initDAOs(db);
        // An upgrade only calls updateTable on each DAO. Nothing is dropped or recreated here.
        for (BaseDao dao : daoMap.values()) {
            dao.updateTable();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ContentProviderLog.i(TAG, "onDowngrade : " + oldVersion + ">>>" + newVersion);
        initDAOs(db);
        // A downgrade calls dropTable on every DAO and then createTable on each, following the
        // same path as onCreate.
        for (BaseDao dao : daoMap.values()) {
            dao.dropTable();
        }
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        initDAOs(db);
        for (BaseDao dao : daoMap.values()) {
            dao.createTable();
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder, String groupBy, String having) {
        BaseDao baseDao = getBaseDao(uri);
        if (baseDao != null) {
            return baseDao.query(uri, projection, selection, selectionArgs, sortOrder, groupBy, having);
        }
        return null;
    }

    public long insert(Uri uri, ContentValues values) {
        BaseDao baseDao = getBaseDao(uri);
        if (baseDao != null) {
            return baseDao.insert(values);
        }
        // An unknown URI gives 0 here, 0 rows from update and delete, and null from query. Nothing
        // is thrown.
        return 0L;
    }

    public int update(Uri uri, ContentValues values, String where, String[] args) {
        BaseDao baseDao = getBaseDao(uri);
        if (baseDao != null) {
            return baseDao.update(values, where, args);
        }
        return 0;
    }

    public int delete(Uri uri, String where, String[] whereArgs) {
        BaseDao baseDao = getBaseDao(uri);
        if (baseDao != null) {
            return baseDao.delete(where, whereArgs);
        }
        return 0;
    }

    /**
     * The lookup relies on Uri equality, so the caller's URI must equal one of the four
     * MyContentProvider URIs.
     */
    private BaseDao getBaseDao(Uri uri) {
        return daoMap.get(uri);
    }

}
