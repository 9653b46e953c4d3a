package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.Address;
import com.zalnerex.launcher.common.data.entity.UserEntity;
import com.zalnerex.launcher.data.convert.AddressConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property FatherPhone = new Property(3, String.class, "fatherPhone", false, "FATHER_PHONE");
        public final static Property MotherPhone = new Property(4, String.class, "motherPhone", false, "MOTHER_PHONE");
        public final static Property Sex = new Property(5, int.class, "sex", false, "SEX");
        public final static Property SecurityQuestions = new Property(6, String.class, "securityQuestions", false, "SECURITY_QUESTIONS");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
    }

    private final UserEntity.SecurityQuestionsConverter securityQuestionsConverter = new UserEntity.SecurityQuestionsConverter();
    private final AddressConvert addressConverter = new AddressConvert();

    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL UNIQUE ," + // 1: userId
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"FATHER_PHONE\" TEXT," + // 3: fatherPhone
                "\"MOTHER_PHONE\" TEXT," + // 4: motherPhone
                "\"SEX\" INTEGER NOT NULL ," + // 5: sex
                "\"SECURITY_QUESTIONS\" TEXT," + // 6: securityQuestions
                "\"ADDRESS\" TEXT);"); // 7: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String fatherPhone = entity.getFatherPhone();
        if (fatherPhone != null) {
            stmt.bindString(4, fatherPhone);
        }
 
        String motherPhone = entity.getMotherPhone();
        if (motherPhone != null) {
            stmt.bindString(5, motherPhone);
        }
        stmt.bindLong(6, entity.getSex());
 
        List<UserEntity.SecurityQuestionsBean> securityQuestions = entity.getSecurityQuestions();
        if (securityQuestions != null) {
            stmt.bindString(7, securityQuestionsConverter.convertToDatabaseValue(securityQuestions));
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, addressConverter.convertToDatabaseValue(address));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String fatherPhone = entity.getFatherPhone();
        if (fatherPhone != null) {
            stmt.bindString(4, fatherPhone);
        }
 
        String motherPhone = entity.getMotherPhone();
        if (motherPhone != null) {
            stmt.bindString(5, motherPhone);
        }
        stmt.bindLong(6, entity.getSex());
 
        List<UserEntity.SecurityQuestionsBean> securityQuestions = entity.getSecurityQuestions();
        if (securityQuestions != null) {
            stmt.bindString(7, securityQuestionsConverter.convertToDatabaseValue(securityQuestions));
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, addressConverter.convertToDatabaseValue(address));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFatherPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMotherPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.getInt(offset + 5));
        entity.setSecurityQuestions(cursor.isNull(offset + 6) ? null : securityQuestionsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setAddress(cursor.isNull(offset + 7) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
