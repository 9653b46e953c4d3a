package com.zalnerex.launcher.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalnerex.launcher.db.room.entities.AppUsages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppUsagesDao_Impl implements AppUsagesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppUsages> __insertionAdapterOfAppUsages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public AppUsagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppUsages = new EntityInsertionAdapter<AppUsages>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_usages` (`id`,`packageName`,`versionName`,`installTime`,`usedTime`,`lastInstallTime`,`lastUsedTime`,`dayStart`,`updateAt`,`lastTimeUsed`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppUsages value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getVersionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersionName());
        }
        stmt.bindLong(4, value.getInstallTime());
        stmt.bindLong(5, value.getUsedTime());
        stmt.bindLong(6, value.getPreInstallTime());
        stmt.bindLong(7, value.getPreUsedTime());
        stmt.bindLong(8, value.getDayStart());
        stmt.bindLong(9, value.getUpdateAt());
        stmt.bindLong(10, value.getLastTimeUsed());
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_usages where dayStart < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<AppUsages> apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppUsages.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppUsages> queryDaily(final long dayStart) {
    final String _sql = "SELECT * FROM app_usages where dayStart = ? order by usedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dayStart);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
      final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
      final int _cursorIndexOfUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usedTime");
      final int _cursorIndexOfPreInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInstallTime");
      final int _cursorIndexOfPreUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedTime");
      final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final int _cursorIndexOfLastTimeUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeUsed");
      final List<AppUsages> _result = new ArrayList<AppUsages>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppUsages _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpVersionName;
        if (_cursor.isNull(_cursorIndexOfVersionName)) {
          _tmpVersionName = null;
        } else {
          _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
        }
        final long _tmpInstallTime;
        _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
        final long _tmpUsedTime;
        _tmpUsedTime = _cursor.getLong(_cursorIndexOfUsedTime);
        final long _tmpPreInstallTime;
        _tmpPreInstallTime = _cursor.getLong(_cursorIndexOfPreInstallTime);
        final long _tmpPreUsedTime;
        _tmpPreUsedTime = _cursor.getLong(_cursorIndexOfPreUsedTime);
        final long _tmpDayStart;
        _tmpDayStart = _cursor.getLong(_cursorIndexOfDayStart);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
        final long _tmpLastTimeUsed;
        _tmpLastTimeUsed = _cursor.getLong(_cursorIndexOfLastTimeUsed);
        _item = new AppUsages(_tmpId,_tmpPackageName,_tmpVersionName,_tmpInstallTime,_tmpUsedTime,_tmpPreInstallTime,_tmpPreUsedTime,_tmpDayStart,_tmpUpdateAt,_tmpLastTimeUsed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBefore(final long timeMillis) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timeMillis);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public AppUsages queryAppUsages(final String id) {
    final String _sql = "SELECT * FROM app_usages where id = ? order by usedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
      final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
      final int _cursorIndexOfUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usedTime");
      final int _cursorIndexOfPreInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInstallTime");
      final int _cursorIndexOfPreUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedTime");
      final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final int _cursorIndexOfLastTimeUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeUsed");
      final AppUsages _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpVersionName;
        if (_cursor.isNull(_cursorIndexOfVersionName)) {
          _tmpVersionName = null;
        } else {
          _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
        }
        final long _tmpInstallTime;
        _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
        final long _tmpUsedTime;
        _tmpUsedTime = _cursor.getLong(_cursorIndexOfUsedTime);
        final long _tmpPreInstallTime;
        _tmpPreInstallTime = _cursor.getLong(_cursorIndexOfPreInstallTime);
        final long _tmpPreUsedTime;
        _tmpPreUsedTime = _cursor.getLong(_cursorIndexOfPreUsedTime);
        final long _tmpDayStart;
        _tmpDayStart = _cursor.getLong(_cursorIndexOfDayStart);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
        final long _tmpLastTimeUsed;
        _tmpLastTimeUsed = _cursor.getLong(_cursorIndexOfLastTimeUsed);
        _result = new AppUsages(_tmpId,_tmpPackageName,_tmpVersionName,_tmpInstallTime,_tmpUsedTime,_tmpPreInstallTime,_tmpPreUsedTime,_tmpDayStart,_tmpUpdateAt,_tmpLastTimeUsed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
