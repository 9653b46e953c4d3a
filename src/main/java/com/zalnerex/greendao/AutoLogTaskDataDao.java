/*
 * Maps AutoLogTaskData entities to rows of the auto_log_task_data table for greenDAO. The library
 * calls bindValues to fill insert and update statements, readKey and readEntity to rebuild
 * entities from cursor rows, and updateKeyAfterInsert to write the new row id back into the
 * entity. One column order runs through all of them: each Property ordinal, the CREATE TABLE
 * column order, the bind position (ordinal plus one) and the cursor column (offset plus ordinal)
 * must agree, so a column change means editing every one of these places together. The apps list
 * lives in a single TEXT column and passes through appsConverter on both the write and the read
 * path.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.convert.AutoLogAppDataConvert;
import com.zalnerex.launcher.common.data.entity.AutoLogAppData;
import com.zalnerex.launcher.common.data.entity.AutoLogTaskData;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "auto_log_task_data".
 */
public class AutoLogTaskDataDao extends AbstractDao<AutoLogTaskData, Long> {

    public static final String TABLENAME = "auto_log_task_data";

    /**
     * Properties of entity AutoLogTaskData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (fourth argument true) and maps to column
         * _id. It is a boxed Long so an entity not yet stored can carry null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TaskId and ActionStepState are primitives to match their NOT NULL columns, and
         * readEntity reads them without a null check.
         */
        public final static Property TaskId = new Property(1, long.class, "taskId", false, "TASK_ID");
        public final static Property Apps = new Property(2, String.class, "apps", false, "APPS");
        public final static Property ActionStepState = new Property(3, int.class, "actionStepState", false, "ACTION_STEP_STATE");
        public final static Property LogZipPath = new Property(4, String.class, "logZipPath", false, "LOG_ZIP_PATH");
        public final static Property LogUrl = new Property(5, String.class, "logUrl", false, "LOG_URL");
        public final static Property DirFilePath = new Property(6, String.class, "dirFilePath", false, "DIR_FILE_PATH");
    }

    /**
     * One converter instance serves every bind and read of the APPS column, turning the list into
     * its TEXT value and back.
     */
    private final AutoLogAppDataConvert appsConverter = new AutoLogAppDataConvert();

    public AutoLogTaskDataDao(DaoConfig config) {
        super(config);
    }
    
    public AutoLogTaskDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, both statements fail if the table or the index already exists,
        // because the same prefix goes into each.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert with a NULL id gets a fresh
        // id from SQLite. The unique index created after the table allows at most one row per
        // TASK_ID, so a second plain insert with an existing taskId fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"auto_log_task_data\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: taskId
                "\"APPS\" TEXT," + // 2: apps
                "\"ACTION_STEP_STATE\" INTEGER NOT NULL ," + // 3: actionStepState
                "\"LOG_ZIP_PATH\" TEXT," + // 4: logZipPath
                "\"LOG_URL\" TEXT," + // 5: logUrl
                "\"DIR_FILE_PATH\" TEXT);"); // 6: dirFilePath
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_auto_log_task_data_TASK_ID ON \"auto_log_task_data\"" +
                " (\"TASK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"auto_log_task_data\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoLogTaskData entity) {
        // Clearing first matters because null fields are skipped below. Without it, a reused
        // statement would keep a previous entity's value in that position instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 unbound (NULL), so SQLite assigns the key. For example,
            // a new entity inserted as row 5 gets id 5 through updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTaskId());
 
        List<AutoLogAppData> apps = entity.getApps();
        if (apps != null) {
            // A null list stores NULL and reads back as null. Any non-null list, an empty one
            // included, goes through the converter.
            stmt.bindString(3, appsConverter.convertToDatabaseValue(apps));
        }
        stmt.bindLong(4, entity.getActionStepState());
 
        String logZipPath = entity.getLogZipPath();
        if (logZipPath != null) {
            stmt.bindString(5, logZipPath);
        }
 
        String logUrl = entity.getLogUrl();
        if (logUrl != null) {
            stmt.bindString(6, logUrl);
        }
 
        String dirFilePath = entity.getDirFilePath();
        if (dirFilePath != null) {
            stmt.bindString(7, dirFilePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoLogTaskData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTaskId());
 
        List<AutoLogAppData> apps = entity.getApps();
        if (apps != null) {
            stmt.bindString(3, appsConverter.convertToDatabaseValue(apps));
        }
        stmt.bindLong(4, entity.getActionStepState());
 
        String logZipPath = entity.getLogZipPath();
        if (logZipPath != null) {
            stmt.bindString(5, logZipPath);
        }
 
        String logUrl = entity.getLogUrl();
        if (logUrl != null) {
            stmt.bindString(6, logUrl);
        }
 
        String dirFilePath = entity.getDirFilePath();
        if (dirFilePath != null) {
            stmt.bindString(7, dirFilePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0 the key is
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AutoLogTaskData readEntity(Cursor cursor, int offset) {
        AutoLogTaskData entity = new AutoLogTaskData();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AutoLogTaskData entity, int offset) {
        // Each column is read at offset plus its Property ordinal. For example, with offset 7,
        // logZipPath (ordinal 4) comes from column 11.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.getLong(offset + 1));
        // The converter runs only for a non-NULL column, mirroring the null skip in bindValues.
        entity.setApps(cursor.isNull(offset + 2) ? null : appsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setActionStepState(cursor.getInt(offset + 3));
        entity.setLogZipPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDirFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AutoLogTaskData entity, long rowId) {
        // Stores the row id SQLite returned, so the caller's object now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AutoLogTaskData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AutoLogTaskData entity) {
        // A null id marks an entity as not yet stored, which is how greenDAO's save chooses
        // between insert and update.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls on this DAO proceed.
        return true;
    }
    
}
