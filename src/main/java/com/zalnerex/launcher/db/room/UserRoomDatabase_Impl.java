package com.zalnerex.launcher.db.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalnerex.launcher.db.room.dao.CountingDao;
import com.zalnerex.launcher.db.room.dao.CountingDao_Impl;
import com.zalnerex.launcher.db.room.dao.DataVersionDao;
import com.zalnerex.launcher.db.room.dao.DataVersionDao_Impl;
import com.zalnerex.launcher.db.room.dao.ControlModeDao;
import com.zalnerex.launcher.db.room.dao.ControlModeDao_Impl;
import com.zalnerex.launcher.db.room.dao.AppEditionDao;
import com.zalnerex.launcher.db.room.dao.AppEditionDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserRoomDatabase_Impl extends UserRoomDatabase {
  private volatile CountingDao _countingDao;

  private volatile DataVersionDao _dataVersionDao;

  private volatile ControlModeDao _controlModeDao;

  private volatile AppEditionDao _appEditionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `counting` (`key` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `data_version` (`key` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `control_mode` (`mode_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `mode_type` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `committed_duration` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `locked_until` INTEGER NOT NULL, `evaluateUntil` INTEGER NOT NULL, `order` INTEGER NOT NULL, `noneType` INTEGER NOT NULL, PRIMARY KEY(`mode_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `control_mode_app` (`id` TEXT NOT NULL, `mode_id` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `package_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `control` INTEGER NOT NULL, `show` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`mode_id`, `package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_edition` (`id` TEXT NOT NULL, `edition_name` TEXT NOT NULL, `order` INTEGER NOT NULL, `status` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c89f911dc8ec823a2e22d03bbffdae3b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `counting`");
        _db.execSQL("DROP TABLE IF EXISTS `data_version`");
        _db.execSQL("DROP TABLE IF EXISTS `control_mode`");
        _db.execSQL("DROP TABLE IF EXISTS `control_mode_app`");
        _db.execSQL("DROP TABLE IF EXISTS `app_edition`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCounting = new HashMap<String, TableInfo.Column>(2);
        _columnsCounting.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCounting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCounting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCounting = new TableInfo("counting", _columnsCounting, _foreignKeysCounting, _indicesCounting);
        final TableInfo _existingCounting = TableInfo.read(_db, "counting");
        if (! _infoCounting.equals(_existingCounting)) {
          return new RoomOpenHelper.ValidationResult(false, "counting(UserRoomDatabase).\n"
                  + " Expected:\n" + _infoCounting + "\n"
                  + " Found:\n" + _existingCounting);
        }
        final HashMap<String, TableInfo.Column> _columnsDataVersion = new HashMap<String, TableInfo.Column>(2);
        _columnsDataVersion.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataVersion.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataVersion = new TableInfo("data_version", _columnsDataVersion, _foreignKeysDataVersion, _indicesDataVersion);
        final TableInfo _existingDataVersion = TableInfo.read(_db, "data_version");
        if (! _infoDataVersion.equals(_existingDataVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "data_version(UserRoomDatabase).\n"
                  + " Expected:\n" + _infoDataVersion + "\n"
                  + " Found:\n" + _existingDataVersion);
        }
        final HashMap<String, TableInfo.Column> _columnsControlMode = new HashMap<String, TableInfo.Column>(12);
        _columnsControlMode.put("mode_id", new TableInfo.Column("mode_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("mode_type", new TableInfo.Column("mode_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("committed_duration", new TableInfo.Column("committed_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("locked_until", new TableInfo.Column("locked_until", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("evaluateUntil", new TableInfo.Column("evaluateUntil", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlMode.put("noneType", new TableInfo.Column("noneType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControlMode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesControlMode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoControlMode = new TableInfo("control_mode", _columnsControlMode, _foreignKeysControlMode, _indicesControlMode);
        final TableInfo _existingControlMode = TableInfo.read(_db, "control_mode");
        if (! _infoControlMode.equals(_existingControlMode)) {
          return new RoomOpenHelper.ValidationResult(false, "control_mode(UserRoomDatabase).\n"
                  + " Expected:\n" + _infoControlMode + "\n"
                  + " Found:\n" + _existingControlMode);
        }
        final HashMap<String, TableInfo.Column> _columnsControlModeApp = new HashMap<String, TableInfo.Column>(9);
        _columnsControlModeApp.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlModeApp.put("mode_id", new TableInfo.Column("mode_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlModeApp.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlModeApp.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlModeApp.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlModeApp.put("control", new TableInfo.Column("control", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlModeApp.put("show", new TableInfo.Column("show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlModeApp.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlModeApp.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControlModeApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesControlModeApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoControlModeApp = new TableInfo("control_mode_app", _columnsControlModeApp, _foreignKeysControlModeApp, _indicesControlModeApp);
        final TableInfo _existingControlModeApp = TableInfo.read(_db, "control_mode_app");
        if (! _infoControlModeApp.equals(_existingControlModeApp)) {
          return new RoomOpenHelper.ValidationResult(false, "control_mode_app(UserRoomDatabase).\n"
                  + " Expected:\n" + _infoControlModeApp + "\n"
                  + " Found:\n" + _existingControlModeApp);
        }
        final HashMap<String, TableInfo.Column> _columnsAppEdition = new HashMap<String, TableInfo.Column>(5);
        _columnsAppEdition.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppEdition.put("edition_name", new TableInfo.Column("edition_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppEdition.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppEdition.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppEdition.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppEdition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppEdition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppEdition = new TableInfo("app_edition", _columnsAppEdition, _foreignKeysAppEdition, _indicesAppEdition);
        final TableInfo _existingAppEdition = TableInfo.read(_db, "app_edition");
        if (! _infoAppEdition.equals(_existingAppEdition)) {
          return new RoomOpenHelper.ValidationResult(false, "app_edition(UserRoomDatabase).\n"
                  + " Expected:\n" + _infoAppEdition + "\n"
                  + " Found:\n" + _existingAppEdition);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c89f911dc8ec823a2e22d03bbffdae3b", "20b73acb86486bc702ca718fb6968275");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "counting","data_version","control_mode","control_mode_app","app_edition");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `counting`");
      _db.execSQL("DELETE FROM `data_version`");
      _db.execSQL("DELETE FROM `control_mode`");
      _db.execSQL("DELETE FROM `control_mode_app`");
      _db.execSQL("DELETE FROM `app_edition`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CountingDao.class, CountingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataVersionDao.class, DataVersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ControlModeDao.class, ControlModeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppEditionDao.class, AppEditionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public CountingDao countingDao() {
    if (_countingDao != null) {
      return _countingDao;
    } else {
      synchronized(this) {
        if(_countingDao == null) {
          _countingDao = new CountingDao_Impl(this);
        }
        return _countingDao;
      }
    }
  }

  @Override
  public DataVersionDao dataVersionDao() {
    if (_dataVersionDao != null) {
      return _dataVersionDao;
    } else {
      synchronized(this) {
        if(_dataVersionDao == null) {
          _dataVersionDao = new DataVersionDao_Impl(this);
        }
        return _dataVersionDao;
      }
    }
  }

  @Override
  public ControlModeDao controlModeDao() {
    if (_controlModeDao != null) {
      return _controlModeDao;
    } else {
      synchronized(this) {
        if(_controlModeDao == null) {
          _controlModeDao = new ControlModeDao_Impl(this);
        }
        return _controlModeDao;
      }
    }
  }

  @Override
  public AppEditionDao appEditionDao() {
    if (_appEditionDao != null) {
      return _appEditionDao;
    } else {
      synchronized(this) {
        if(_appEditionDao == null) {
          _appEditionDao = new AppEditionDao_Impl(this);
        }
        return _appEditionDao;
      }
    }
  }

}
