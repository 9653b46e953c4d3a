package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "app_installed_status" (written as greenDAO's generator writes it).
 */
public class AppInstalledStatusDao extends AbstractDao<AppInstalledStatus, Long> {

    public static final String TABLENAME = "app_installed_status";

    /**
     * Properties of entity AppInstalledStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property AppId = new Property(2, String.class, "appId", false, "APP_ID");
        public final static Property PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(4, String.class, "appName", false, "APP_NAME");
        public final static Property VersionCode = new Property(5, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property OldVersionCode = new Property(6, long.class, "oldVersionCode", false, "OLD_VERSION_CODE");
        public final static Property InstallTime = new Property(7, long.class, "installTime", false, "INSTALL_TIME");
        public final static Property ChangeAt = new Property(8, long.class, "changeAt", false, "CHANGE_AT");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property UploadStatus = new Property(10, int.class, "uploadStatus", false, "UPLOAD_STATUS");
    }



    public AppInstalledStatusDao(DaoConfig config) {
        super(config);
    }

    public AppInstalledStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_installed_status\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" TEXT," + // 1: taskId
                "\"APP_ID\" TEXT," + // 2: appId
                "\"PACKAGE_NAME\" TEXT," + // 3: packageName
                "\"APP_NAME\" TEXT," + // 4: appName
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 5: versionCode
                "\"OLD_VERSION_CODE\" INTEGER NOT NULL ," + // 6: oldVersionCode
                "\"INSTALL_TIME\" INTEGER NOT NULL ," + // 7: installTime
                "\"CHANGE_AT\" INTEGER NOT NULL ," + // 8: changeAt
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"UPLOAD_STATUS\" INTEGER NOT NULL);"); // 10: uploadStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_installed_status\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInstalledStatus entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(3, appId);
        }
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(5, appName);
        }
        stmt.bindLong(6, entity.getVersionCode());
        stmt.bindLong(7, entity.getOldVersionCode());
        stmt.bindLong(8, entity.getInstallTime());
        stmt.bindLong(9, entity.getChangeAt());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getUploadStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInstalledStatus entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(3, appId);
        }
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(5, appName);
        }
        stmt.bindLong(6, entity.getVersionCode());
        stmt.bindLong(7, entity.getOldVersionCode());
        stmt.bindLong(8, entity.getInstallTime());
        stmt.bindLong(9, entity.getChangeAt());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getUploadStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppInstalledStatus readEntity(Cursor cursor, int offset) {
        AppInstalledStatus entity = new AppInstalledStatus();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInstalledStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersionCode(cursor.getLong(offset + 5));
        entity.setOldVersionCode(cursor.getLong(offset + 6));
        entity.setInstallTime(cursor.getLong(offset + 7));
        entity.setChangeAt(cursor.getLong(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setUploadStatus(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppInstalledStatus entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppInstalledStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppInstalledStatus entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
