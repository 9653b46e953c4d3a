/*
 * Reports this client's package name, version name, version code and client type as a single-row
 * cursor built from ClientConfig. Every query argument is ignored, and no SQLite table is read or
 * managed.
 */
package com.zalnerex.launcher.component.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import com.zalnerex.launcher.common.config.ClientConfig;

public class ClientDao extends BaseDao {

    private static final String PACKAGE_NAME = "packageName";
    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";
    /**
     * Unlike the other column names this one is public, so other classes can refer to the client
     * type column by name.
     */
    public static final String CLIENT_TYPE = "clientType";

    private static final String[] COLUMN_NAMES = {
            PACKAGE_NAME, VERSION_CODE, VERSION_NAME, CLIENT_TYPE
    };

    public ClientDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected String getTableName() {
        return "client";
    }

    @Override
    public void createTable() {

    }

    @Override
    public void dropTable() {

    }

    @Override
    public void updateTable() {

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String groupBy, String having) {
        // The named-column RowBuilder.add needs API 19. On older devices the query returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);
            // Values are added by column name, so the order of these calls need not match
            // COLUMN_NAMES.
            cursor.newRow()
                    .add(PACKAGE_NAME, ClientConfig.INSTANCE.getPackageName())
                    .add(VERSION_NAME, ClientConfig.INSTANCE.getAppVersion())
                    .add(VERSION_CODE, ClientConfig.INSTANCE.getAppVersionCode())
                    .add(CLIENT_TYPE, ClientConfig.INSTANCE.getClientType());
            return cursor;
        }
        return null;
    }
}
