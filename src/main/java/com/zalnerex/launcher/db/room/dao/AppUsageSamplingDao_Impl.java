package com.zalnerex.launcher.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalnerex.launcher.db.room.entities.AppUsageSampling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppUsageSamplingDao_Impl implements AppUsageSamplingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppUsageSampling> __insertionAdapterOfAppUsageSampling;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public AppUsageSamplingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppUsageSampling = new EntityInsertionAdapter<AppUsageSampling>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_usage_sampling` (`id`,`packageName`,`versionName`,`tag`,`usedTime`,`userUsedTime`,`syncUsedTime`,`dayStart`,`updateAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppUsageSampling value) {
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
        if (value.getTag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTag());
        }
        stmt.bindLong(5, value.getUsedTime());
        stmt.bindLong(6, value.getUserUsedTime());
        stmt.bindLong(7, value.getSyncUsedTime());
        stmt.bindLong(8, value.getDayStart());
        stmt.bindLong(9, value.getUpdateAt());
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_usage_sampling where dayStart < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<AppUsageSampling> apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppUsageSampling.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppUsageSampling> queryDaily(final long dayStart) {
    final String _sql = "SELECT * FROM app_usage_sampling where dayStart = ? order by usedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dayStart);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usedTime");
      final int _cursorIndexOfUserUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userUsedTime");
      final int _cursorIndexOfSyncUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncUsedTime");
      final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final List<AppUsageSampling> _result = new ArrayList<AppUsageSampling>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppUsageSampling _item;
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
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final long _tmpUsedTime;
        _tmpUsedTime = _cursor.getLong(_cursorIndexOfUsedTime);
        final long _tmpUserUsedTime;
        _tmpUserUsedTime = _cursor.getLong(_cursorIndexOfUserUsedTime);
        final long _tmpSyncUsedTime;
        _tmpSyncUsedTime = _cursor.getLong(_cursorIndexOfSyncUsedTime);
        final long _tmpDayStart;
        _tmpDayStart = _cursor.getLong(_cursorIndexOfDayStart);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
        _item = new AppUsageSampling(_tmpId,_tmpPackageName,_tmpVersionName,_tmpTag,_tmpUsedTime,_tmpUserUsedTime,_tmpSyncUsedTime,_tmpDayStart,_tmpUpdateAt);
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
  public AppUsageSampling queryAppUsageSampling(final String id) {
    final String _sql = "SELECT * FROM app_usage_sampling where id = ? order by usedTime DESC";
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
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usedTime");
      final int _cursorIndexOfUserUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userUsedTime");
      final int _cursorIndexOfSyncUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncUsedTime");
      final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final AppUsageSampling _result;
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
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final long _tmpUsedTime;
        _tmpUsedTime = _cursor.getLong(_cursorIndexOfUsedTime);
        final long _tmpUserUsedTime;
        _tmpUserUsedTime = _cursor.getLong(_cursorIndexOfUserUsedTime);
        final long _tmpSyncUsedTime;
        _tmpSyncUsedTime = _cursor.getLong(_cursorIndexOfSyncUsedTime);
        final long _tmpDayStart;
        _tmpDayStart = _cursor.getLong(_cursorIndexOfDayStart);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
        _result = new AppUsageSampling(_tmpId,_tmpPackageName,_tmpVersionName,_tmpTag,_tmpUsedTime,_tmpUserUsedTime,_tmpSyncUsedTime,_tmpDayStart,_tmpUpdateAt);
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
