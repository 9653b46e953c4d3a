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

import com.zalnerex.launcher.db.room.dao.AppHistoryDao;
import com.zalnerex.launcher.db.room.dao.AppHistoryDao_Impl;
import com.zalnerex.launcher.db.room.dao.AppUsageSamplingDao;
import com.zalnerex.launcher.db.room.dao.AppUsageSamplingDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeepRoomDatabase_Impl extends KeepRoomDatabase {
  private volatile AppHistoryDao _appHistoryDao;

  private volatile AppUsageSamplingDao _appUsageSamplingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_history` (`packageName` TEXT NOT NULL, `lastVisitTime` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_usage_sampling` (`id` TEXT NOT NULL, `packageName` TEXT NOT NULL, `versionName` TEXT, `tag` TEXT NOT NULL, `usedTime` INTEGER NOT NULL, `userUsedTime` INTEGER NOT NULL, `syncUsedTime` INTEGER NOT NULL, `dayStart` INTEGER NOT NULL, `updateAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e010bc0c6e067bc6828ff21255927c2a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app_history`");
        _db.execSQL("DROP TABLE IF EXISTS `app_usage_sampling`");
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
        final HashMap<String, TableInfo.Column> _columnsAppHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsAppHistory.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppHistory.put("lastVisitTime", new TableInfo.Column("lastVisitTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppHistory = new TableInfo("app_history", _columnsAppHistory, _foreignKeysAppHistory, _indicesAppHistory);
        final TableInfo _existingAppHistory = TableInfo.read(_db, "app_history");
        if (! _infoAppHistory.equals(_existingAppHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "app_history(KeepRoomDatabase).\n"
                  + " Expected:\n" + _infoAppHistory + "\n"
                  + " Found:\n" + _existingAppHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsAppUsageSampling = new HashMap<String, TableInfo.Column>(9);
        _columnsAppUsageSampling.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageSampling.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageSampling.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageSampling.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageSampling.put("usedTime", new TableInfo.Column("usedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageSampling.put("userUsedTime", new TableInfo.Column("userUsedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageSampling.put("syncUsedTime", new TableInfo.Column("syncUsedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageSampling.put("dayStart", new TableInfo.Column("dayStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageSampling.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppUsageSampling = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppUsageSampling = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppUsageSampling = new TableInfo("app_usage_sampling", _columnsAppUsageSampling, _foreignKeysAppUsageSampling, _indicesAppUsageSampling);
        final TableInfo _existingAppUsageSampling = TableInfo.read(_db, "app_usage_sampling");
        if (! _infoAppUsageSampling.equals(_existingAppUsageSampling)) {
          return new RoomOpenHelper.ValidationResult(false, "app_usage_sampling(KeepRoomDatabase).\n"
                  + " Expected:\n" + _infoAppUsageSampling + "\n"
                  + " Found:\n" + _existingAppUsageSampling);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e010bc0c6e067bc6828ff21255927c2a", "5cd59152bc1d43f0708e47201946006f");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_history","app_usage_sampling");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_history`");
      _db.execSQL("DELETE FROM `app_usage_sampling`");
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
    _typeConvertersMap.put(AppHistoryDao.class, AppHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppUsageSamplingDao.class, AppUsageSamplingDao_Impl.getRequiredConverters());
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
  public AppHistoryDao appHistoryDao() {
    if (_appHistoryDao != null) {
      return _appHistoryDao;
    } else {
      synchronized(this) {
        if(_appHistoryDao == null) {
          _appHistoryDao = new AppHistoryDao_Impl(this);
        }
        return _appHistoryDao;
      }
    }
  }

  @Override
  public AppUsageSamplingDao appUsageSamplingDao() {
    if (_appUsageSamplingDao != null) {
      return _appUsageSamplingDao;
    } else {
      synchronized(this) {
        if(_appUsageSamplingDao == null) {
          _appUsageSamplingDao = new AppUsageSamplingDao_Impl(this);
        }
        return _appUsageSamplingDao;
      }
    }
  }

}
