package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.MessageEntity;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_ENTITY".
*/
public class MessageEntityDao extends AbstractDao<MessageEntity, String> {

    public static final String TABLENAME = "MESSAGE_ENTITY";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property RealId = new Property(1, String.class, "realId", false, "REAL_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Document = new Property(3, String.class, "document", false, "DOCUMENT");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property NoticeStartTime = new Property(7, long.class, "noticeStartTime", false, "NOTICE_START_TIME");
        public final static Property NoticeStopTime = new Property(8, long.class, "noticeStopTime", false, "NOTICE_STOP_TIME");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property TransmitFieldNames = new Property(12, String.class, "transmitFieldNames", false, "TRANSMIT_FIELD_NAMES");
        public final static Property ReadStatus = new Property(13, int.class, "readStatus", false, "READ_STATUS");
        public final static Property ReceiveTime = new Property(14, long.class, "receiveTime", false, "RECEIVE_TIME");
    }

    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"REAL_ID\" TEXT," + // 1: realId
                "\"TITLE\" TEXT," + // 2: title
                "\"DOCUMENT\" TEXT," + // 3: document
                "\"URL\" TEXT," + // 4: url
                "\"IMAGE\" TEXT," + // 5: image
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"NOTICE_START_TIME\" INTEGER NOT NULL ," + // 7: noticeStartTime
                "\"NOTICE_STOP_TIME\" INTEGER NOT NULL ," + // 8: noticeStopTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: createTime
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"TRANSMIT_FIELD_NAMES\" TEXT," + // 12: transmitFieldNames
                "\"READ_STATUS\" INTEGER NOT NULL ," + // 13: readStatus
                "\"RECEIVE_TIME\" INTEGER NOT NULL );"); // 14: receiveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String realId = entity.getRealId();
        if (realId != null) {
            stmt.bindString(2, realId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String document = entity.getDocument();
        if (document != null) {
            stmt.bindString(4, document);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getNoticeStartTime());
        stmt.bindLong(9, entity.getNoticeStopTime());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());
 
        String transmitFieldNames = entity.getTransmitFieldNames();
        if (transmitFieldNames != null) {
            stmt.bindString(13, transmitFieldNames);
        }
        stmt.bindLong(14, entity.getReadStatus());
        stmt.bindLong(15, entity.getReceiveTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String realId = entity.getRealId();
        if (realId != null) {
            stmt.bindString(2, realId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String document = entity.getDocument();
        if (document != null) {
            stmt.bindString(4, document);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getNoticeStartTime());
        stmt.bindLong(9, entity.getNoticeStopTime());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());
 
        String transmitFieldNames = entity.getTransmitFieldNames();
        if (transmitFieldNames != null) {
            stmt.bindString(13, transmitFieldNames);
        }
        stmt.bindLong(14, entity.getReadStatus());
        stmt.bindLong(15, entity.getReceiveTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        MessageEntity entity = new MessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRealId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDocument(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setNoticeStartTime(cursor.getLong(offset + 7));
        entity.setNoticeStopTime(cursor.getLong(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setTransmitFieldNames(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReadStatus(cursor.getInt(offset + 13));
        entity.setReceiveTime(cursor.getLong(offset + 14));
     }

    @Override
    protected final String updateKeyAfterInsert(MessageEntity entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(MessageEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
