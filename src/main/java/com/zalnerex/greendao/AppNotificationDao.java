package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppNotification;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_NOTIFICATION".
*/
public class AppNotificationDao extends AbstractDao<AppNotification, Long> {

    public static final String TABLENAME = "APP_NOTIFICATION";

    /**
     * Properties of entity AppNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property NotifyId = new Property(2, long.class, "notifyId", false, "NOTIFY_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property PackageName = new Property(5, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Resident = new Property(6, int.class, "resident", false, "RESIDENT");
        public final static Property HasRead = new Property(7, int.class, "hasRead", false, "HAS_READ");
        public final static Property Payload = new Property(8, String.class, "payload", false, "PAYLOAD");
        public final static Property UserId = new Property(9, long.class, "userId", false, "USER_ID");
        public final static Property Time = new Property(10, long.class, "time", false, "TIME");
        public final static Property Count = new Property(11, long.class, "count", false, "COUNT");
    }

    public AppNotificationDao(DaoConfig config) {
        super(config);
    }

    public AppNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ICON_URL\" TEXT," + // 1: iconUrl
                "\"NOTIFY_ID\" INTEGER NOT NULL ," + // 2: notifyId
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"PACKAGE_NAME\" TEXT," + // 5: packageName
                "\"RESIDENT\" INTEGER NOT NULL ," + // 6: resident
                "\"HAS_READ\" INTEGER NOT NULL ," + // 7: hasRead
                "\"PAYLOAD\" TEXT," + // 8: payload
                "\"USER_ID\" INTEGER NOT NULL ," + // 9: userId
                "\"TIME\" INTEGER NOT NULL ," + // 10: time
                "\"COUNT\" INTEGER NOT NULL );"); // 11: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppNotification entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }
        stmt.bindLong(3, entity.getNotifyId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(6, packageName);
        }
        stmt.bindLong(7, entity.getResident());
        stmt.bindLong(8, entity.getHasRead());
 
        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(9, payload);
        }
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getTime());
        stmt.bindLong(12, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppNotification entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }
        stmt.bindLong(3, entity.getNotifyId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(6, packageName);
        }
        stmt.bindLong(7, entity.getResident());
        stmt.bindLong(8, entity.getHasRead());
 
        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(9, payload);
        }
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getTime());
        stmt.bindLong(12, entity.getCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppNotification readEntity(Cursor cursor, int offset) {
        AppNotification entity = new AppNotification();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppNotification entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNotifyId(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPackageName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setResident(cursor.getInt(offset + 6));
        entity.setHasRead(cursor.getInt(offset + 7));
        entity.setPayload(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.getLong(offset + 9));
        entity.setTime(cursor.getLong(offset + 10));
        entity.setCount(cursor.getLong(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(AppNotification entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppNotification entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppNotification entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
