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

import com.zalnerex.launcher.db.room.dao.ThemeDao;
import com.zalnerex.launcher.db.room.dao.ThemeDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeDatabase_Impl extends ThemeDatabase {
  private volatile ThemeDao _themeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theme_detail` (`theme_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `publicity` TEXT NOT NULL, `previews` TEXT, `desktop_bg` TEXT NOT NULL, `desktop_bg_zjy` TEXT NOT NULL, `user_center_bg` TEXT NOT NULL, `universal_bg` TEXT NOT NULL, `using` INTEGER NOT NULL, `appIcons` TEXT, PRIMARY KEY(`theme_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theme_app` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `theme_id` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `display_size` INTEGER NOT NULL, `beautify_icon` TEXT NOT NULL, `font_color` TEXT NOT NULL, `background_color` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '37928990c944a499172ea69372568c00')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `theme_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `theme_app`");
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
        final HashMap<String, TableInfo.Column> _columnsThemeDetail = new HashMap<String, TableInfo.Column>(10);
        _columnsThemeDetail.put("theme_id", new TableInfo.Column("theme_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeDetail.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeDetail.put("publicity", new TableInfo.Column("publicity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeDetail.put("previews", new TableInfo.Column("previews", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeDetail.put("desktop_bg", new TableInfo.Column("desktop_bg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeDetail.put("desktop_bg_zjy", new TableInfo.Column("desktop_bg_zjy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeDetail.put("user_center_bg", new TableInfo.Column("user_center_bg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeDetail.put("universal_bg", new TableInfo.Column("universal_bg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeDetail.put("using", new TableInfo.Column("using", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeDetail.put("appIcons", new TableInfo.Column("appIcons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemeDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemeDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeDetail = new TableInfo("theme_detail", _columnsThemeDetail, _foreignKeysThemeDetail, _indicesThemeDetail);
        final TableInfo _existingThemeDetail = TableInfo.read(_db, "theme_detail");
        if (! _infoThemeDetail.equals(_existingThemeDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "theme_detail(ThemeDatabase).\n"
                  + " Expected:\n" + _infoThemeDetail + "\n"
                  + " Found:\n" + _existingThemeDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsThemeApp = new HashMap<String, TableInfo.Column>(8);
        _columnsThemeApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeApp.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeApp.put("theme_id", new TableInfo.Column("theme_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeApp.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeApp.put("display_size", new TableInfo.Column("display_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeApp.put("beautify_icon", new TableInfo.Column("beautify_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeApp.put("font_color", new TableInfo.Column("font_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeApp.put("background_color", new TableInfo.Column("background_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemeApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemeApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeApp = new TableInfo("theme_app", _columnsThemeApp, _foreignKeysThemeApp, _indicesThemeApp);
        final TableInfo _existingThemeApp = TableInfo.read(_db, "theme_app");
        if (! _infoThemeApp.equals(_existingThemeApp)) {
          return new RoomOpenHelper.ValidationResult(false, "theme_app(ThemeDatabase).\n"
                  + " Expected:\n" + _infoThemeApp + "\n"
                  + " Found:\n" + _existingThemeApp);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "37928990c944a499172ea69372568c00", "d997d01635cb92876122775d8a079faa");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "theme_detail","theme_app");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `theme_detail`");
      _db.execSQL("DELETE FROM `theme_app`");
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
    _typeConvertersMap.put(ThemeDao.class, ThemeDao_Impl.getRequiredConverters());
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
  public ThemeDao themeDao() {
    if (_themeDao != null) {
      return _themeDao;
    } else {
      synchronized(this) {
        if(_themeDao == null) {
          _themeDao = new ThemeDao_Impl(this);
        }
        return _themeDao;
      }
    }
  }

}
