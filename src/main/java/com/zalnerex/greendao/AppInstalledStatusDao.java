package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_INSTALLED_STATUS".
*/
public class AppInstalledStatusDao extends AbstractDao<AppInstalledStatus, Long> {

    public static final String TABLENAME = "APP_INSTALLED_STATUS";

    /**
     * Properties of entity AppInstalledStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property System = new Property(3, boolean.class, "system", false, "SYSTEM");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property VersionCode = new Property(5, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property OldVersionCode = new Property(6, long.class, "oldVersionCode", false, "OLD_VERSION_CODE");
        public final static Property InstallTime = new Property(7, long.class, "installTime", false, "INSTALL_TIME");
        public final static Property ChangeAt = new Property(8, long.class, "changeAt", false, "CHANGE_AT");
        public final static Property UploadStatus = new Property(9, int.class, "uploadStatus", false, "UPLOAD_STATUS");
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
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INSTALLED_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"SYSTEM\" INTEGER NOT NULL ," + // 3: system
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 5: versionCode
                "\"OLD_VERSION_CODE\" INTEGER NOT NULL ," + // 6: oldVersionCode
                "\"INSTALL_TIME\" INTEGER NOT NULL ," + // 7: installTime
                "\"CHANGE_AT\" INTEGER NOT NULL ," + // 8: changeAt
                "\"UPLOAD_STATUS\" INTEGER NOT NULL );"); // 9: uploadStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INSTALLED_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInstalledStatus entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        stmt.bindLong(4, entity.isSystem() ? 1L: 0L);
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getVersionCode());
        stmt.bindLong(7, entity.getOldVersionCode());
        stmt.bindLong(8, entity.getInstallTime());
        stmt.bindLong(9, entity.getChangeAt());
        stmt.bindLong(10, entity.getUploadStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInstalledStatus entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        stmt.bindLong(4, entity.isSystem() ? 1L: 0L);
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getVersionCode());
        stmt.bindLong(7, entity.getOldVersionCode());
        stmt.bindLong(8, entity.getInstallTime());
        stmt.bindLong(9, entity.getChangeAt());
        stmt.bindLong(10, entity.getUploadStatus());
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
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSystem(cursor.getShort(offset + 3) != 0);
        entity.setType(cursor.getInt(offset + 4));
        entity.setVersionCode(cursor.getLong(offset + 5));
        entity.setOldVersionCode(cursor.getLong(offset + 6));
        entity.setInstallTime(cursor.getLong(offset + 7));
        entity.setChangeAt(cursor.getLong(offset + 8));
        entity.setUploadStatus(cursor.getInt(offset + 9));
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
