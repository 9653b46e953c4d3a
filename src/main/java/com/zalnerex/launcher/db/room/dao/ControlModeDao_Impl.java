/*
 * Stores and reads two SQLite tables, control_mode and control_mode_app, and maps each row to and
 * from a ControlMode or ControlModeApp object. Writes go through reusable insert adapters or
 * shared DELETE statements, and each write runs inside its own database transaction so that a
 * failure leaves the table unchanged. Blocking reads run a SELECT, find each column by name, and
 * build objects row by row. Two reads return a Flow instead, which runs the same query again
 * whenever its table changes. Every blocking method must be called off any coroutine-based
 * transaction, and every cursor and query object is returned in a finally block.
 */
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

import com.zalnerex.launcher.db.room.entities.ControlMode;
import com.zalnerex.launcher.db.room.entities.ControlModeApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ControlModeDao on top of one RoomDatabase. The insert adapters and the two DELETE
 * statements are built once in the constructor and reused by every call, so one instance should
 * live as long as its database. Booleans are stored as the integers 1 and 0, and nullable strings
 * are stored as SQL NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ControlModeDao_Impl implements ControlModeDao {
  // Database that every method runs against; it supplies the transactions, the query execution and
  // the table-change tracking that the Flow methods rely on.
  private final RoomDatabase __db;

  // Writes ControlMode rows with INSERT OR REPLACE; it compiles its SQL from createQuery and fills
  // the placeholders through bind for each object it receives.
  private final EntityInsertionAdapter<ControlMode> __insertionAdapterOfControlMode;

  // Same role as the ControlMode adapter, but for control_mode_app rows built from ControlModeApp
  // objects.
  private final EntityInsertionAdapter<ControlModeApp> __insertionAdapterOfControlModeApp;

  // One shared compiled DELETE keyed on mode_id. Because it is shared, a caller must acquire it,
  // bind it, and release it after use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByModeId;

  // Shared DELETE with no parameters that empties control_mode.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the helper objects. Each helper gets its SQL text from its createQuery override
  // when it compiles the statement.
  public ControlModeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfControlMode = new EntityInsertionAdapter<ControlMode>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row clashing with an existing key deletes the old row before
        // inserting the new one, so saving a mode again overwrites it. The column `order` must
        // stay in backticks because ORDER is an SQL keyword. The twelve placeholders are filled by
        // bind in the same order as this column list.
        return "INSERT OR REPLACE INTO `control_mode` (`mode_id`,`name`,`mode_type`,`enabled`,`duration`,`committed_duration`,`selected`,`locked`,`locked_until`,`evaluateUntil`,`order`,`noneType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ControlMode value) {
        // Placeholder indexes start at 1 and follow the column list in createQuery. For example,
        // index 4 is `enabled` and index 11 is `order`, so adding or moving a column means
        // renumbering every line below it.
        stmt.bindLong(1, value.getModeId());
        // bindString does not accept null, so a missing name is written as SQL NULL instead.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getModeType());
        // SQLite has no boolean type. true is written as 1 and false as 0, and the read methods
        // turn any non-zero value back into true.
        final int _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getCommittedDuration());
        final int _tmp_1 = value.getSelected() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2 = value.getLocked() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        stmt.bindLong(9, value.getLockedUntil());
        stmt.bindLong(10, value.getEvaluateUntil());
        stmt.bindLong(11, value.getOrder());
        stmt.bindLong(12, value.getNoneType());
      }
    };
    this.__insertionAdapterOfControlModeApp = new EntityInsertionAdapter<ControlModeApp>(__db) {
      @Override
      public String createQuery() {
        // Nine columns and nine placeholders. An existing row with the same key is replaced rather
        // than causing an error.
        return "INSERT OR REPLACE INTO `control_mode_app` (`id`,`mode_id`,`app_name`,`package_name`,`icon_url`,`control`,`show`,`duration`,`enabled`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ControlModeApp value) {
        // id is a nullable string in this mapping. Like name, app_name, package_name and icon_url,
        // it is written as SQL NULL when absent instead of being passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getModeId());
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackageName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconUrl());
        }
        // control, show and enabled are each stored as 1 or 0, using the same convention as the
        // ControlMode booleans.
        final int _tmp = value.getControl() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = value.getShow() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getDuration());
        final int _tmp_2 = value.getEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteByModeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The ? is bound through index 1 in deleteByModeId before each run.
        final String _query = "DELETE FROM control_mode WHERE mode_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row of control_mode. The statement names only
        // that table.
        final String _query = "DELETE FROM control_mode";
        return _query;
      }
    };
  }

  // Saves the whole list in one transaction: each element is inserted or replaced in list order.
  // An empty list commits nothing. A later element that replaces an earlier one with the same key
  // wins.
  @Override
  public void updateControlModes(final List<ControlMode> list) {
    // Throws if the thread is inside a coroutine-based transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, an exception skips setTransactionSuccessful, and endTransaction then
      // rolls back every row of this list, not just the failing one.
      __insertionAdapterOfControlMode.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // Must run even on failure, or the transaction would stay open on this connection and block
      // later work.
      __db.endTransaction();
    }
  }

  // Works like updateControlModes, for control_mode_app rows: all of appList is committed, or none
  // of it.
  @Override
  public void updateModeApps(final List<ControlModeApp> appList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfControlModeApp.insert(appList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the control_mode row whose mode_id equals modeId. For example, deleteByModeId(7) runs
  // DELETE FROM control_mode WHERE mode_id=7. An id with no row deletes nothing and raises no
  // error. The statement touches only control_mode.
  @Override
  public void deleteByModeId(final long modeId) {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is shared, so it is bound after acquire. Any value from an earlier
    // call is overwritten at index 1 before the statement runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByModeId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, modeId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by executeUpdateDelete but ignored here, so callers
      // cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement for reuse only after the transaction has ended, in both the
      // success and the failure path.
      __preparedStmtOfDeleteByModeId.release(_stmt);
    }
  }

  // Empties control_mode in one transaction using the shared parameterless statement. Calling it
  // on an empty table is harmless.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns a Flow that runs SELECT * FROM control_mode when it is collected, and again each time
  // the database reports a change to control_mode. Each run emits a fresh list, which is empty
  // when the table has no rows. Changes to control_mode_app do not trigger it.
  @Override
  public Flow<List<ControlMode>> getAllModes() {
    final String _sql = "SELECT * FROM control_mode";
    // The query object is acquired once here and reused by every run of the callable below. For
    // that reason, the callable releases it in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the query is not wrapped in a transaction. The String array lists
    // the tables whose changes re-run the callable.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"control_mode"}, new Callable<List<ControlMode>>() {
      @Override
      public List<ControlMode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * leaves the column positions to the table layout, so each column is found by
          // name. getColumnIndexOrThrow fails the whole read if a column such as mode_id has been
          // renamed or dropped.
          final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_type");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCommittedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "committed_duration");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfLockedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "locked_until");
          final int _cursorIndexOfEvaluateUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluateUntil");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfNoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "noneType");
          // The list is sized to the row count up front. For example, three rows give capacity 3,
          // so no resize happens while rows are added.
          final List<ControlMode> _result = new ArrayList<ControlMode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlMode _item;
            final long _tmpModeId;
            _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
            final String _tmpName;
            // A NULL name becomes a Java null. The other ControlMode columns are read as numbers,
            // where a NULL would read as 0.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            // Any non-zero value counts as true, so 1 gives true and 0 gives false, matching what
            // bind writes.
            _tmpEnabled = _tmp != 0;
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final long _tmpCommittedDuration;
            _tmpCommittedDuration = _cursor.getLong(_cursorIndexOfCommittedDuration);
            final boolean _tmpSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_1 != 0;
            final boolean _tmpLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            _tmpLocked = _tmp_2 != 0;
            final long _tmpLockedUntil;
            _tmpLockedUntil = _cursor.getLong(_cursorIndexOfLockedUntil);
            final long _tmpEvaluateUntil;
            _tmpEvaluateUntil = _cursor.getLong(_cursorIndexOfEvaluateUntil);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final int _tmpNoneType;
            _tmpNoneType = _cursor.getInt(_cursorIndexOfNoneType);
            // The arguments must follow the ControlMode constructor's parameter order, which here
            // matches the column order used by the insert.
            _item = new ControlMode(_tmpModeId,_tmpName,_tmpModeType,_tmpEnabled,_tmpDuration,_tmpCommittedDuration,_tmpSelected,_tmpLocked,_tmpLockedUntil,_tmpEvaluateUntil,_tmpOrder,_tmpNoneType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even when mapping throws. The query object stays
          // held for the next re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared query object only when the callable itself is garbage-collected,
        // because the Flow may re-run the callable many times.
        _statement.release();
      }
    });
  }

  // Blocking counterpart of getAllModes. It reads every control_mode row once and returns them in
  // the order SQLite yields them, since there is no ORDER BY clause.
  @Override
  public List<ControlMode> queryAllModes() {
    final String _sql = "SELECT * FROM control_mode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked after acquiring the query object. If this check throws, the object is not released,
    // because the try block has not started yet.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_type");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCommittedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "committed_duration");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLockedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "locked_until");
      final int _cursorIndexOfEvaluateUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluateUntil");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfNoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "noneType");
      final List<ControlMode> _result = new ArrayList<ControlMode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ControlMode _item;
        final long _tmpModeId;
        _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpModeType;
        _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpCommittedDuration;
        _tmpCommittedDuration = _cursor.getLong(_cursorIndexOfCommittedDuration);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_1 != 0;
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        final long _tmpLockedUntil;
        _tmpLockedUntil = _cursor.getLong(_cursorIndexOfLockedUntil);
        final long _tmpEvaluateUntil;
        _tmpEvaluateUntil = _cursor.getLong(_cursorIndexOfEvaluateUntil);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmpNoneType;
        _tmpNoneType = _cursor.getInt(_cursorIndexOfNoneType);
        _item = new ControlMode(_tmpModeId,_tmpName,_tmpModeType,_tmpEnabled,_tmpDuration,_tmpCommittedDuration,_tmpSelected,_tmpLocked,_tmpLockedUntil,_tmpEvaluateUntil,_tmpOrder,_tmpNoneType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the query object are released on every path, including when
      // getColumnIndexOrThrow throws.
      _statement.release();
    }
  }

  // Returns the first row whose selected column is 1, or null when there is none. For example,
  // with mode 3 at selected=0 and mode 5 at selected=1, it returns mode 5. If several rows are
  // selected, only one is returned, and without ORDER BY which one is not fixed.
  @Override
  public ControlMode getSelectedMode() {
    final String _sql = "SELECT * FROM control_mode WHERE selected=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_type");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCommittedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "committed_duration");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLockedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "locked_until");
      final int _cursorIndexOfEvaluateUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluateUntil");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfNoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "noneType");
      final ControlMode _result;
      // moveToFirst reads at most one row and ignores the rest. It returns false on an empty
      // result, which takes the null branch.
      if (_cursor.moveToFirst()) {
        final long _tmpModeId;
        _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpModeType;
        _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpCommittedDuration;
        _tmpCommittedDuration = _cursor.getLong(_cursorIndexOfCommittedDuration);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_1 != 0;
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        final long _tmpLockedUntil;
        _tmpLockedUntil = _cursor.getLong(_cursorIndexOfLockedUntil);
        final long _tmpEvaluateUntil;
        _tmpEvaluateUntil = _cursor.getLong(_cursorIndexOfEvaluateUntil);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmpNoneType;
        _tmpNoneType = _cursor.getInt(_cursorIndexOfNoneType);
        _result = new ControlMode(_tmpModeId,_tmpName,_tmpModeType,_tmpEnabled,_tmpDuration,_tmpCommittedDuration,_tmpSelected,_tmpLocked,_tmpLockedUntil,_tmpEvaluateUntil,_tmpOrder,_tmpNoneType);
      } else {
        // No selected row is reported as null rather than as an exception, so callers must check
        // for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one mode by mode_id and returns null when no row has that id.
  @Override
  public ControlMode getControlModeById(final long modeId) {
    final String _sql = "SELECT * FROM control_mode WHERE mode_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // modeId is bound as a parameter rather than joined into the SQL text. The 1 passed to acquire
    // above reserves this single slot.
    _statement.bindLong(_argIndex, modeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_type");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCommittedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "committed_duration");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLockedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "locked_until");
      final int _cursorIndexOfEvaluateUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluateUntil");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfNoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "noneType");
      final ControlMode _result;
      if (_cursor.moveToFirst()) {
        final long _tmpModeId;
        _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpModeType;
        _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpCommittedDuration;
        _tmpCommittedDuration = _cursor.getLong(_cursorIndexOfCommittedDuration);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_1 != 0;
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        final long _tmpLockedUntil;
        _tmpLockedUntil = _cursor.getLong(_cursorIndexOfLockedUntil);
        final long _tmpEvaluateUntil;
        _tmpEvaluateUntil = _cursor.getLong(_cursorIndexOfEvaluateUntil);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmpNoneType;
        _tmpNoneType = _cursor.getInt(_cursorIndexOfNoneType);
        _result = new ControlMode(_tmpModeId,_tmpName,_tmpModeType,_tmpEnabled,_tmpDuration,_tmpCommittedDuration,_tmpSelected,_tmpLocked,_tmpLockedUntil,_tmpEvaluateUntil,_tmpOrder,_tmpNoneType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one row whose mode_type equals 1, or null when no row has that type. If several rows
  // match, the rest are ignored.
  @Override
  public ControlMode getTrusteeshipMode() {
    // The type value is written as a literal in the SQL, so only mode_type 1 can ever be found by
    // this method.
    final String _sql = "SELECT * FROM control_mode WHERE mode_type=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_type");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCommittedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "committed_duration");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLockedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "locked_until");
      final int _cursorIndexOfEvaluateUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluateUntil");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfNoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "noneType");
      final ControlMode _result;
      if (_cursor.moveToFirst()) {
        final long _tmpModeId;
        _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpModeType;
        _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpCommittedDuration;
        _tmpCommittedDuration = _cursor.getLong(_cursorIndexOfCommittedDuration);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_1 != 0;
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        final long _tmpLockedUntil;
        _tmpLockedUntil = _cursor.getLong(_cursorIndexOfLockedUntil);
        final long _tmpEvaluateUntil;
        _tmpEvaluateUntil = _cursor.getLong(_cursorIndexOfEvaluateUntil);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmpNoneType;
        _tmpNoneType = _cursor.getInt(_cursorIndexOfNoneType);
        _result = new ControlMode(_tmpModeId,_tmpName,_tmpModeType,_tmpEnabled,_tmpDuration,_tmpCommittedDuration,_tmpSelected,_tmpLocked,_tmpLockedUntil,_tmpEvaluateUntil,_tmpOrder,_tmpNoneType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every control_mode_app row whose mode_id equals modeId. An unknown id gives an empty
  // list, not null.
  @Override
  public List<ControlModeApp> getModeApps(final long modeId) {
    final String _sql = "SELECT * FROM control_mode_app WHERE mode_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single ? in the SQL is filled with modeId at index 1.
    _statement.bindLong(_argIndex, modeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfControl = CursorUtil.getColumnIndexOrThrow(_cursor, "control");
      final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final List<ControlModeApp> _result = new ArrayList<ControlModeApp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ControlModeApp _item;
        final String _tmpId;
        // Four of the nine columns are nullable strings. Each is checked with isNull first, so an
        // absent value stays null instead of being read from a NULL cell.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpModeId;
        _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final boolean _tmpControl;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfControl);
        _tmpControl = _tmp != 0;
        final boolean _tmpShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
        _tmpShow = _tmp_1 != 0;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final boolean _tmpEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_2 != 0;
        // The argument order must match ControlModeApp's constructor, which mirrors the
        // nine-column insert order.
        _item = new ControlModeApp(_tmpId,_tmpModeId,_tmpAppName,_tmpPackageName,_tmpIconUrl,_tmpControl,_tmpShow,_tmpDuration,_tmpEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Flow over all control_mode_app rows. Like getAllModes, it emits a fresh list on collection and
  // after each change to that table.
  @Override
  public Flow<List<ControlModeApp>> getAllModeApps() {
    final String _sql = "SELECT * FROM control_mode_app";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only control_mode_app is watched, so deleting modes in control_mode does not re-emit this
    // Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"control_mode_app"}, new Callable<List<ControlModeApp>>() {
      @Override
      public List<ControlModeApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          final int _cursorIndexOfControl = CursorUtil.getColumnIndexOrThrow(_cursor, "control");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final List<ControlModeApp> _result = new ArrayList<ControlModeApp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlModeApp _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpModeId;
            _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final boolean _tmpControl;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfControl);
            _tmpControl = _tmp != 0;
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final boolean _tmpEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_2 != 0;
            _item = new ControlModeApp(_tmpId,_tmpModeId,_tmpAppName,_tmpPackageName,_tmpIconUrl,_tmpControl,_tmpShow,_tmpDuration,_tmpEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object lives as long as the callable and is released when the callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  // Blocking read of every control_mode_app row with no filter. It gives the same mapping as
  // getAllModeApps, but as a single list.
  @Override
  public List<ControlModeApp> queryModeApps() {
    final String _sql = "SELECT * FROM control_mode_app";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfControl = CursorUtil.getColumnIndexOrThrow(_cursor, "control");
      final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final List<ControlModeApp> _result = new ArrayList<ControlModeApp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ControlModeApp _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpModeId;
        _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final boolean _tmpControl;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfControl);
        _tmpControl = _tmp != 0;
        final boolean _tmpShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
        _tmpShow = _tmp_1 != 0;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final boolean _tmpEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_2 != 0;
        _item = new ControlModeApp(_tmpId,_tmpModeId,_tmpAppName,_tmpPackageName,_tmpIconUrl,_tmpControl,_tmpShow,_tmpDuration,_tmpEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is returned here only after the cursor has been closed.
      _statement.release();
    }
  }

  // No custom type converters are needed, because every column maps to a long, an int, a boolean
  // stored as 0 or 1, or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
