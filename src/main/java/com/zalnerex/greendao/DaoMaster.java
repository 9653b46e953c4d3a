/*
 * Ties the schema together at version 96. createAllTables and dropAllTables run each listed DAO's
 * static table statements, and the constructor registers the same DAO classes so the base class
 * builds a DaoConfig per DAO. newSession then hands those configs to a DaoSession. OpenHelper
 * builds every table when the database file is first created, while DevOpenHelper answers a
 * version rise by dropping every table and building them again. A new entity must be added to all
 * three lists and to DaoSession, and any change to table layout needs SCHEMA_VERSION raised so
 * that onUpgrade runs.
 */
package com.zalnerex.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 96): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to the open helpers. Android's open helper calls onUpgrade
     * when the version stored in the database file is lower than this value.
     */
    public static final int SCHEMA_VERSION = 96;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each statement gets IF NOT EXISTS and existing tables are left
        // alone. With false, the call stops with an error at the first table that already exists.
        AppBlackRosterDao.createTable(db, ifNotExists);
        AppConfigDao.createTable(db, ifNotExists);
        AppInfoDao.createTable(db, ifNotExists);
        AppInstalledStatusDao.createTable(db, ifNotExists);
        AppNotificationDao.createTable(db, ifNotExists);
        AppSwitchDao.createTable(db, ifNotExists);
        AppUpdateStatusDao.createTable(db, ifNotExists);
        AppUpdateTaskDao.createTable(db, ifNotExists);
        AutoLogTaskDataDao.createTable(db, ifNotExists);
        ClassEntityDao.createTable(db, ifNotExists);
        FirewallConfigDao.createTable(db, ifNotExists);
        FirewallRosterDao.createTable(db, ifNotExists);
        FirewallRuleDao.createTable(db, ifNotExists);
        MemberEntityDao.createTable(db, ifNotExists);
        MessageEntityDao.createTable(db, ifNotExists);
        ModulePermissionDao.createTable(db, ifNotExists);
        PersonalAppDataDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, an absent table is skipped instead of raising an error; every row in
        // the dropped tables is lost.
        AppBlackRosterDao.dropTable(db, ifExists);
        AppConfigDao.dropTable(db, ifExists);
        AppInfoDao.dropTable(db, ifExists);
        AppInstalledStatusDao.dropTable(db, ifExists);
        AppNotificationDao.dropTable(db, ifExists);
        AppSwitchDao.dropTable(db, ifExists);
        AppUpdateStatusDao.dropTable(db, ifExists);
        AppUpdateTaskDao.dropTable(db, ifExists);
        AutoLogTaskDataDao.dropTable(db, ifExists);
        ClassEntityDao.dropTable(db, ifExists);
        FirewallConfigDao.dropTable(db, ifExists);
        FirewallRosterDao.dropTable(db, ifExists);
        FirewallRuleDao.dropTable(db, ifExists);
        MemberEntityDao.dropTable(db, ifExists);
        MessageEntityDao.dropTable(db, ifExists);
        ModulePermissionDao.dropTable(db, ifExists);
        PersonalAppDataDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Convenience method using a {@link DevOpenHelper}, which drops all tables on upgrade.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file through a new DevOpenHelper, creating the tables if it is
        // new. If the file holds an older schema version, all stored data is wiped.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // The returned session uses the Session identity scope.
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the plain Android database in greenDAO's StandardDatabase so the other constructor
        // can take it.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig for that class to daoConfigMap. DaoSession looks each
        // one up by class, so a DAO left out here makes the session constructor fail.
        registerDaoClass(AppBlackRosterDao.class);
        registerDaoClass(AppConfigDao.class);
        registerDaoClass(AppInfoDao.class);
        registerDaoClass(AppInstalledStatusDao.class);
        registerDaoClass(AppNotificationDao.class);
        registerDaoClass(AppSwitchDao.class);
        registerDaoClass(AppUpdateStatusDao.class);
        registerDaoClass(AppUpdateTaskDao.class);
        registerDaoClass(AutoLogTaskDataDao.class);
        registerDaoClass(ClassEntityDao.class);
        registerDaoClass(FirewallConfigDao.class);
        registerDaoClass(FirewallRosterDao.class);
        registerDaoClass(FirewallRuleDao.class);
        registerDaoClass(MemberEntityDao.class);
        registerDaoClass(MessageEntityDao.class);
        registerDaoClass(ModulePermissionDao.class);
        registerDaoClass(PersonalAppDataDao.class);
        registerDaoClass(UserEntityDao.class);
    }
    
    public DaoSession newSession() {
        // In the default Session scope, entities loaded by key within this session come back as
        // the same object until the session is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // IdentityScopeType.None gives a session whose DAOs keep no entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} 
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is fine here because a freshly created database has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /**
     * Drops all tables on upgrade and creates them again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

         /**
          * Drops all tables and creates them again.
          * @param db 数据库
          * @param oldVersion 旧版版本号
          * @param newVersion　新版版本号
          */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS, then recreates through onCreate. Every stored row is
            // discarded, whatever oldVersion and newVersion are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
