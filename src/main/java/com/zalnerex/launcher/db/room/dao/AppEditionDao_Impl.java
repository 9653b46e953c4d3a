package com.zalnerex.launcher.db.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalnerex.launcher.db.room.entities.AppEdition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppEditionDao_Impl implements AppEditionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppEdition> __insertionAdapterOfAppEdition;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAppEditions;

  public AppEditionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppEdition = new EntityInsertionAdapter<AppEdition>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_edition` (`id`,`edition_name`,`order`,`status`,`selected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppEdition value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getEditionName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEditionName());
        }
        stmt.bindLong(3, value.getOrder());
        stmt.bindLong(4, value.getStatus());
        final int _tmp_4 = value.getSelected() ? 1 : 0;
        stmt.bindLong(5, _tmp_4);
      }
    };
    this.__preparedStmtOfDeleteAppEditions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_edition";
        return _query;
      }
    };
  }

  @Override
  public Flow<List<AppEdition>> loadAll() {
    final String _sql = "SELECT * FROM app_edition ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"app_edition"}, new Callable<List<AppEdition>>() {
      @Override
      public List<AppEdition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEditionName = CursorUtil.getColumnIndexOrThrow(_cursor, "edition_name");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final List<AppEdition> _result = new ArrayList<AppEdition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppEdition _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEditionName;
            if (_cursor.isNull(_cursorIndexOfEditionName)) {
              _tmpEditionName = null;
            } else {
              _tmpEditionName = _cursor.getString(_cursorIndexOfEditionName);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final boolean _tmpSelected;
            final int _tmpSelectedInt;
            _tmpSelectedInt = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmpSelectedInt != 0;
            _item = new AppEdition(_tmpId,_tmpEditionName,_tmpOrder,_tmpStatus,_tmpSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<AppEdition> loadAppEditions() {
    final String _sql = "SELECT * FROM app_edition ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEditionName = CursorUtil.getColumnIndexOrThrow(_cursor, "edition_name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final List<AppEdition> _result = new ArrayList<AppEdition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppEdition _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpEditionName;
        if (_cursor.isNull(_cursorIndexOfEditionName)) {
          _tmpEditionName = null;
        } else {
          _tmpEditionName = _cursor.getString(_cursorIndexOfEditionName);
        }
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final boolean _tmpSelected;
        final int _tmpSelectedInt;
        _tmpSelectedInt = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmpSelectedInt != 0;
        _item = new AppEdition(_tmpId,_tmpEditionName,_tmpOrder,_tmpStatus,_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAppEditions() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppEditions.acquire();

    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAppEditions.release(_stmt);
    }
  }

  @Override
  public void insertOrUpdate(final List<AppEdition> appEditions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppEdition.insert(appEditions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AppEdition getActivatedEdition() {
    final String _sql = "SELECT * FROM app_edition WHERE status = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEditionName = CursorUtil.getColumnIndexOrThrow(_cursor, "edition_name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final AppEdition _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpEditionName;
        if (_cursor.isNull(_cursorIndexOfEditionName)) {
          _tmpEditionName = null;
        } else {
          _tmpEditionName = _cursor.getString(_cursorIndexOfEditionName);
        }
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final boolean _tmpSelected;
        final int _tmpSelectedInt;
        _tmpSelectedInt = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmpSelectedInt != 0;
        _result = new AppEdition(_tmpId,_tmpEditionName,_tmpOrder,_tmpStatus,_tmpSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppEdition getSelectedEdition() {
    final String _sql = "SELECT * FROM app_edition WHERE selected =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEditionName = CursorUtil.getColumnIndexOrThrow(_cursor, "edition_name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final AppEdition _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpEditionName;
        if (_cursor.isNull(_cursorIndexOfEditionName)) {
          _tmpEditionName = null;
        } else {
          _tmpEditionName = _cursor.getString(_cursorIndexOfEditionName);
        }
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final boolean _tmpSelected;
        final int _tmpSelectedInt;
        _tmpSelectedInt = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmpSelectedInt != 0;
        _result = new AppEdition(_tmpId,_tmpEditionName,_tmpOrder,_tmpStatus,_tmpSelected);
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
