/*
 * Answers content-provider queries for an app's module permissions without reading any SQLite
 * table. The query's selection is turned into a Bundle and the package name is read from it. The
 * permissions are fetched from the app model and returned as a one-row in-memory cursor. The table
 * hooks are empty, so no schema is managed here.
 */
package com.zalnerex.launcher.component.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.zalnerex.launcher.common.data.entity.ModulePermission;
import com.zalnerex.launcher.common.model.ModelFactory;

import java.util.List;

public class AppModulePermissionDao extends BaseDao {

    private static final String PACKAGE_NAME = "packageName";
    private static final String MODULE_KEY = "modulePermissions";

    /**
     * These set the column order of the returned cursor, and the row built in query fills both
     * columns.
     */
    private static final String[] COLUMN_NAMES = {
            PACKAGE_NAME, MODULE_KEY
    };

    public AppModulePermissionDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected String getTableName() {
        return "control";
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
        // The named-column RowBuilder.add used below needs API 19. On older devices the query
        // returns null, so callers must handle a null cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle bundle = selectionToBundle(selection, selectionArgs);
            String packageName = bundle.getString(PACKAGE_NAME);
            // A selection without packageName yields null rather than an empty cursor.
            if (packageName == null) {
                return null;
            }
            List<ModulePermission> controlFlowModulePermissions = ModelFactory.getAppModel().getAppModulePermissions(packageName);
            StringBuilder moduleKey = new StringBuilder();
            if (controlFlowModulePermissions != null) {
                for (ModulePermission entity : controlFlowModulePermissions) {
                    // Module keys are joined with commas and no trailing separator. For example,
                    // keys a, b and c become "a,b,c", and a null or empty list gives "".
                    if (moduleKey.length() <= 0) {
                        moduleKey.append(entity.getModuleKey());
                    } else {
                        moduleKey.append(",").append(entity.getModuleKey());
                    }
                }
            }
            MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);
            cursor.newRow()
                    .add(PACKAGE_NAME, packageName)
                    .add(MODULE_KEY, moduleKey.toString());
            return cursor;
        }
        return null;
    }
}
