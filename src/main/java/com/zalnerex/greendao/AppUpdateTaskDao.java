package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppUpdateTask;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_UPDATE_TASK".
*/
public class AppUpdateTaskDao extends AbstractDao<AppUpdateTask, Long> {

    public static final String TABLENAME = "APP_UPDATE_TASK";

    /**
     * Properties of entity AppUpdateTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property TaskId = new Property(2, String.class, "taskId", false, "TASK_ID");
        public final static Property PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(4, String.class, "appName", false, "APP_NAME");
        public final static Property VersionName = new Property(5, String.class, "versionName", false, "VERSION_NAME");
        public final static Property VersionCode = new Property(6, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property DownloadUrl = new Property(7, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Md5 = new Property(8, String.class, "md5", false, "MD5");
        public final static Property NeedUpdate = new Property(9, boolean.class, "needUpdate", false, "NEED_UPDATE");
        public final static Property SavePath = new Property(10, String.class, "savePath", false, "SAVE_PATH");
        public final static Property FinishTime = new Property(11, long.class, "finishTime", false, "FINISH_TIME");
        public final static Property Times = new Property(12, int.class, "times", false, "TIMES");
        public final static Property OldVersionCode = new Property(13, int.class, "oldVersionCode", false, "OLD_VERSION_CODE");
        public final static Property ProgramType = new Property(14, int.class, "programType", false, "PROGRAM_TYPE");
        public final static Property Type = new Property(15, int.class, "type", false, "TYPE");
        public final static Property UpdateType = new Property(16, int.class, "updateType", false, "UPDATE_TYPE");
        public final static Property UpdateLevel = new Property(17, int.class, "updateLevel", false, "UPDATE_LEVEL");
        public final static Property Status = new Property(18, int.class, "status", false, "STATUS");
        public final static Property MarkFirstDownLoad = new Property(19, boolean.class, "markFirstDownLoad", false, "MARK_FIRST_DOWN_LOAD");
    }

    public AppUpdateTaskDao(DaoConfig config) {
        super(config);
    }

    public AppUpdateTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_UPDATE_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"TASK_ID\" TEXT," + // 2: taskId
                "\"PACKAGE_NAME\" TEXT," + // 3: packageName
                "\"APP_NAME\" TEXT," + // 4: appName
                "\"VERSION_NAME\" TEXT," + // 5: versionName
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 6: versionCode
                "\"DOWNLOAD_URL\" TEXT," + // 7: downloadUrl
                "\"MD5\" TEXT," + // 8: md5
                "\"NEED_UPDATE\" INTEGER NOT NULL ," + // 9: needUpdate
                "\"SAVE_PATH\" TEXT," + // 10: savePath
                "\"FINISH_TIME\" INTEGER NOT NULL ," + // 11: finishTime
                "\"TIMES\" INTEGER NOT NULL ," + // 12: times
                "\"OLD_VERSION_CODE\" INTEGER NOT NULL ," + // 13: oldVersionCode
                "\"PROGRAM_TYPE\" INTEGER NOT NULL ," + // 14: programType
                "\"TYPE\" INTEGER NOT NULL ," + // 15: type
                "\"UPDATE_TYPE\" INTEGER NOT NULL ," + // 16: updateType
                "\"UPDATE_LEVEL\" INTEGER NOT NULL ," + // 17: updateLevel
                "\"STATUS\" INTEGER NOT NULL ," + // 18: status
                "\"MARK_FIRST_DOWN_LOAD\" INTEGER NOT NULL );"); // 19: markFirstDownLoad
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_UPDATE_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppUpdateTask entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(3, taskId);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(5, appName);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(6, versionName);
        }
        stmt.bindLong(7, entity.getVersionCode());
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(8, downloadUrl);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(9, md5);
        }
        stmt.bindLong(10, entity.getNeedUpdate() ? 1L: 0L);
 
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(11, savePath);
        }
        stmt.bindLong(12, entity.getFinishTime());
        stmt.bindLong(13, entity.getTimes());
        stmt.bindLong(14, entity.getOldVersionCode());
        stmt.bindLong(15, entity.getProgramType());
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.getUpdateType());
        stmt.bindLong(18, entity.getUpdateLevel());
        stmt.bindLong(19, entity.getStatus());
        stmt.bindLong(20, entity.getMarkFirstDownLoad() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppUpdateTask entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(3, taskId);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(5, appName);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(6, versionName);
        }
        stmt.bindLong(7, entity.getVersionCode());
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(8, downloadUrl);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(9, md5);
        }
        stmt.bindLong(10, entity.getNeedUpdate() ? 1L: 0L);
 
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(11, savePath);
        }
        stmt.bindLong(12, entity.getFinishTime());
        stmt.bindLong(13, entity.getTimes());
        stmt.bindLong(14, entity.getOldVersionCode());
        stmt.bindLong(15, entity.getProgramType());
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.getUpdateType());
        stmt.bindLong(18, entity.getUpdateLevel());
        stmt.bindLong(19, entity.getStatus());
        stmt.bindLong(20, entity.getMarkFirstDownLoad() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppUpdateTask readEntity(Cursor cursor, int offset) {
        AppUpdateTask entity = new AppUpdateTask();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppUpdateTask entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersionName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersionCode(cursor.getInt(offset + 6));
        entity.setDownloadUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMd5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNeedUpdate(cursor.getShort(offset + 9) != 0);
        entity.setSavePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFinishTime(cursor.getLong(offset + 11));
        entity.setTimes(cursor.getInt(offset + 12));
        entity.setOldVersionCode(cursor.getInt(offset + 13));
        entity.setProgramType(cursor.getInt(offset + 14));
        entity.setType(cursor.getInt(offset + 15));
        entity.setUpdateType(cursor.getInt(offset + 16));
        entity.setUpdateLevel(cursor.getInt(offset + 17));
        entity.setStatus(cursor.getInt(offset + 18));
        entity.setMarkFirstDownLoad(cursor.getShort(offset + 19) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(AppUpdateTask entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppUpdateTask entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppUpdateTask entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
