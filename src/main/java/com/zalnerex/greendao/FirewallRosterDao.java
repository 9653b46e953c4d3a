package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.FirewallRoster;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FIREWALL_ROSTER".
*/
public class FirewallRosterDao extends AbstractDao<FirewallRoster, Long> {

    public static final String TABLENAME = "FIREWALL_ROSTER";

    /**
     * Properties of entity FirewallRoster.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property FirewallType = new Property(2, int.class, "firewallType", false, "FIREWALL_TYPE");
        public final static Property ClassUrl = new Property(3, String.class, "classUrl", false, "CLASS_URL");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Network = new Property(5, int.class, "network", false, "NETWORK");
        public final static Property Version = new Property(6, long.class, "version", false, "VERSION");
    }

    public FirewallRosterDao(DaoConfig config) {
        super(config);
    }

    public FirewallRosterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIREWALL_ROSTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"FIREWALL_TYPE\" INTEGER NOT NULL ," + // 2: firewallType
                "\"CLASS_URL\" TEXT," + // 3: classUrl
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"NETWORK\" INTEGER NOT NULL ," + // 5: network
                "\"VERSION\" INTEGER NOT NULL );"); // 6: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIREWALL_ROSTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirewallRoster entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        stmt.bindLong(3, entity.getFirewallType());
 
        String classUrl = entity.getClassUrl();
        if (classUrl != null) {
            stmt.bindString(4, classUrl);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getNetwork());
        stmt.bindLong(7, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirewallRoster entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        stmt.bindLong(3, entity.getFirewallType());
 
        String classUrl = entity.getClassUrl();
        if (classUrl != null) {
            stmt.bindString(4, classUrl);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getNetwork());
        stmt.bindLong(7, entity.getVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FirewallRoster readEntity(Cursor cursor, int offset) {
        FirewallRoster entity = new FirewallRoster();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FirewallRoster entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirewallType(cursor.getInt(offset + 2));
        entity.setClassUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setNetwork(cursor.getInt(offset + 5));
        entity.setVersion(cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(FirewallRoster entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FirewallRoster entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FirewallRoster entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
