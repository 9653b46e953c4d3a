package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.FirewallConfig;
import com.zalnerex.launcher.data.convert.IntegerListConvert;
import com.zalnerex.launcher.data.convert.TimePeriodListConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FIREWALL_CONFIG".
*/
public class FirewallConfigDao extends AbstractDao<FirewallConfig, Long> {

    public static final String TABLENAME = "FIREWALL_CONFIG";

    /**
     * Properties of entity FirewallConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FirewallId = new Property(1, String.class, "firewallId", false, "FIREWALL_ID");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property DaysOfWeek = new Property(3, String.class, "daysOfWeek", false, "DAYS_OF_WEEK");
        public final static Property ChooseDays = new Property(4, String.class, "chooseDays", false, "CHOOSE_DAYS");
        public final static Property RangeStart = new Property(5, int.class, "rangeStart", false, "RANGE_START");
        public final static Property RangeEnd = new Property(6, int.class, "rangeEnd", false, "RANGE_END");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Deleted = new Property(8, int.class, "deleted", false, "DELETED");
        public final static Property Periods = new Property(9, String.class, "periods", false, "PERIODS");
    }

    private final IntegerListConvert daysOfWeekConverter = new IntegerListConvert();
    private final IntegerListConvert chooseDaysConverter = new IntegerListConvert();
    private final TimePeriodListConvert periodsConverter = new TimePeriodListConvert();

    public FirewallConfigDao(DaoConfig config) {
        super(config);
    }

    public FirewallConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIREWALL_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FIREWALL_ID\" TEXT," + // 1: firewallId
                "\"PACKAGE_NAME\" TEXT," + // 2: packageName
                "\"DAYS_OF_WEEK\" TEXT," + // 3: daysOfWeek
                "\"CHOOSE_DAYS\" TEXT," + // 4: chooseDays
                "\"RANGE_START\" INTEGER NOT NULL ," + // 5: rangeStart
                "\"RANGE_END\" INTEGER NOT NULL ," + // 6: rangeEnd
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"DELETED\" INTEGER NOT NULL ," + // 8: deleted
                "\"PERIODS\" TEXT);"); // 9: periods
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIREWALL_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirewallConfig entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String firewallId = entity.getFirewallId();
        if (firewallId != null) {
            stmt.bindString(2, firewallId);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        List<Integer> daysOfWeek = entity.getDaysOfWeek();
        if (daysOfWeek != null) {
            stmt.bindString(4, daysOfWeekConverter.convertToDatabaseValue(daysOfWeek));
        }
 
        List<Integer> chooseDays = entity.getChooseDays();
        if (chooseDays != null) {
            stmt.bindString(5, chooseDaysConverter.convertToDatabaseValue(chooseDays));
        }
        stmt.bindLong(6, entity.getRangeStart());
        stmt.bindLong(7, entity.getRangeEnd());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getDeleted());
 
        List<FirewallConfig.TimePeriod> periods = entity.getPeriods();
        if (periods != null) {
            stmt.bindString(10, periodsConverter.convertToDatabaseValue(periods));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirewallConfig entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String firewallId = entity.getFirewallId();
        if (firewallId != null) {
            stmt.bindString(2, firewallId);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        List<Integer> daysOfWeek = entity.getDaysOfWeek();
        if (daysOfWeek != null) {
            stmt.bindString(4, daysOfWeekConverter.convertToDatabaseValue(daysOfWeek));
        }
 
        List<Integer> chooseDays = entity.getChooseDays();
        if (chooseDays != null) {
            stmt.bindString(5, chooseDaysConverter.convertToDatabaseValue(chooseDays));
        }
        stmt.bindLong(6, entity.getRangeStart());
        stmt.bindLong(7, entity.getRangeEnd());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getDeleted());
 
        List<FirewallConfig.TimePeriod> periods = entity.getPeriods();
        if (periods != null) {
            stmt.bindString(10, periodsConverter.convertToDatabaseValue(periods));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FirewallConfig readEntity(Cursor cursor, int offset) {
        FirewallConfig entity = new FirewallConfig();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FirewallConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirewallId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDaysOfWeek(cursor.isNull(offset + 3) ? null : daysOfWeekConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setChooseDays(cursor.isNull(offset + 4) ? null : chooseDaysConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setRangeStart(cursor.getInt(offset + 5));
        entity.setRangeEnd(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setDeleted(cursor.getInt(offset + 8));
        entity.setPeriods(cursor.isNull(offset + 9) ? null : periodsConverter.convertToEntityProperty(cursor.getString(offset + 9)));
     }

    @Override
    protected final Long updateKeyAfterInsert(FirewallConfig entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FirewallConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FirewallConfig entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
