/*
 * Stores and reads launcher theme records in two SQLite tables through Room: theme_detail, with
 * one row per theme, and theme_app, whose rows carry a theme_id column. Writes go through two
 * insert adapters and one shared delete statement, all set up in the constructor. Each write
 * method wraps its work in its own transaction, so a batch is written in full or rolled back.
 * Every read method builds a pooled query, copies cursor rows column by column into ThemeDetail or
 * ThemeApp objects, and closes the cursor and releases the query in a finally block. Two converter
 * fields turn the list-valued theme_detail columns into stored strings and back, and the insert
 * path and all three ThemeDetail readers share them.
 */
package com.zalnerex.launcher.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalnerex.launcher.db.room.converter.ThemeAppsConverter;
import com.zalnerex.launcher.db.room.converter.ThemePreviewConverter;
import com.zalnerex.launcher.db.room.entities.ThemeApp;
import com.zalnerex.launcher.db.room.entities.ThemeDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method runs synchronously and blocks the calling thread until SQLite finishes. None of
 * them returns an asynchronous or observable result.
 */
@SuppressWarnings("unchecked")
public final class ThemeDao_Impl implements ThemeDao {
  /**
   * Database handle behind every transaction and query below. It is also passed to each statement
   * holder, so their statements compile against the same database.
   */
  private final RoomDatabase db;

  /**
   * Holds the insert-or-replace statement for theme_detail. The statement is rebound once for each
   * entity in a list.
   */
  private final EntityInsertionAdapter<ThemeDetail> themeDetailInsertionAdapter;

  /**
   * Holds the insert-or-replace statement for theme_app. It follows the same rebind-per-entity
   * pattern as the theme_detail adapter.
   */
  private final EntityInsertionAdapter<ThemeApp> themeAppInsertionAdapter;

  /**
   * Reusable DELETE. acquire hands out the held statement and release gives it back, so later
   * calls reuse it instead of building a new one.
   */
  private final SharedSQLiteStatement deleteAllThemeDetailsStatement;

  /**
   * Turns the previews list into its stored string and back. bind and all three ThemeDetail
   * readers share this one instance.
   */
  private final ThemePreviewConverter themePreviewConverter = new ThemePreviewConverter();

  /**
   * Turns ThemeDetail.appIcons into the text of the appIcons column and back. Those ThemeApp
   * objects live inside theme_detail, not as theme_app rows, so saving a ThemeDetail never writes
   * theme_app.
   */
  private final ThemeAppsConverter themeAppsConverter = new ThemeAppsConverter();

  /**
   * Only sets up the three statement holders. Each holder supplies its SQL through createQuery
   * when a statement is needed.
   */
  public ThemeDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.themeDetailInsertionAdapter = new EntityInsertionAdapter<ThemeDetail>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders are filled by bind below in this exact column order. OR REPLACE
        // means that a row clashing on a primary key or unique column is removed and the new row
        // is written, so re-saving an existing theme overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `theme_detail` (`theme_id`,`name`,`publicity`,`previews`,`desktop_bg`,`desktop_bg_zjy`,`user_center_bg`,`universal_bg`,`using`,`appIcons`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThemeDetail value) {
        // The id is bound directly with no null check, unlike the string columns that follow.
        stmt.bindLong(1, value.getId());
        // Each nullable string gets an explicit bindNull, because the platform's bindString
        // rejects a null value.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPublicity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPublicity());
        }
        final String _tmp;
        // The previews list is stored as the converter's string form. When the converter returns
        // null, the column gets NULL.
        _tmp = themePreviewConverter.previews2Json(value.getPreviews());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getDesktopBackground() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesktopBackground());
        }
        if (value.getDesktopBackgroundZjy() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesktopBackgroundZjy());
        }
        if (value.getPersonalCenter() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPersonalCenter());
        }
        if (value.getUniversal() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUniversal());
        }
        final int _tmp_1;
        // The flag is written only as 1 or 0. getSelectedThemeDetail matches using=1, so only rows
        // saved with using set to true are found there.
        _tmp_1 = value.getUsing() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final String _tmp_2;
        // The whole app list is stored as one string in this theme_detail column.
        _tmp_2 = themeAppsConverter.apps2Json(value.getAppIcons());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
      }
    };
    this.themeAppInsertionAdapter = new EntityInsertionAdapter<ThemeApp>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL, so an entity whose id is 0 is inserted without a
        // caller-chosen id. Any other id is stored as given, and OR REPLACE overwrites a row it
        // clashes with.
        return "INSERT OR REPLACE INTO `theme_app` (`id`,`package_name`,`theme_id`,`app_name`,`display_size`,`beautify_icon`,`font_color`,`background_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThemeApp value) {
        // The id is bound as-is; the SQL maps 0 to NULL, not this method.
        stmt.bindLong(1, value.getId());
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        // theme_id ties this row to a theme. getAllThemeApps filters on this value.
        stmt.bindLong(3, value.getThemeId());
        if (value.getAppName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppName());
        }
        // display_size is bound as a number with no null check.
        stmt.bindLong(5, value.getDisplaySize());
        if (value.getBeautifyIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBeautifyIcon());
        }
        if (value.getFontColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFontColor());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBackgroundColor());
        }
      }
    };
    this.deleteAllThemeDetailsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every theme_detail row, including the one flagged using. Rows in theme_app are
        // left in place.
        final String _query = "DELETE FROM theme_detail";
        return _query;
      }
    };
  }

  @Override
  public void updateThemeDetails(List<ThemeDetail> themeDetails) {
    // Room throws here when the call comes from inside a suspending transaction, which this
    // blocking transaction would not join.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Inserts each element in turn with the one statement. An empty list writes nothing and
      // commits an empty transaction. If an insert throws, setTransactionSuccessful is skipped, so
      // every row already written in this call is rolled back.
      this.themeDetailInsertionAdapter.insert(themeDetails);
      this.db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. Calling it in finally means
      // an exception never leaves the transaction open.
      this.db.endTransaction();
    }
  }

  @Override
  public void updateThemeApps(List<ThemeApp> themeApps) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // For example, a ThemeApp with id 0 is inserted with NULL in id. A ThemeApp with id 12 keeps
      // 12 and replaces any row it clashes with. The whole list commits or rolls back together.
      this.themeAppInsertionAdapter.insert(themeApps);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteAllThemeDetails() {
    this.db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in finally, after
    // endTransaction, so it returns to its holder even when the delete fails.
    final SupportSQLiteStatement _stmt = this.deleteAllThemeDetailsStatement.acquire();
    this.db.beginTransaction();
    try {
      // The count of deleted rows is returned by this call and not used; zero rows is not an
      // error.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteAllThemeDetailsStatement.release(_stmt);
    }
  }

  @Override
  public List<ThemeDetail> getThemeDetails() {
    // There is no ORDER BY, so the list follows whatever order SQLite returns the rows in.
    final String _sql = "SELECT * FROM theme_detail";
    // Takes a pooled query with room for zero arguments. The finally block hands it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // The null argument means no cancellation signal, so the query cannot be cancelled from
    // outside once started.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the row loop. getColumnIndexOrThrow
      // throws if a column is missing, so a mismatched schema fails here instead of producing
      // half-filled objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublicity = CursorUtil.getColumnIndexOrThrow(_cursor, "publicity");
      final int _cursorIndexOfPreviews = CursorUtil.getColumnIndexOrThrow(_cursor, "previews");
      final int _cursorIndexOfDesktopBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_bg");
      final int _cursorIndexOfDesktopBackgroundZjy = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_bg_zjy");
      final int _cursorIndexOfPersonalCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "user_center_bg");
      final int _cursorIndexOfUniversal = CursorUtil.getColumnIndexOrThrow(_cursor, "universal_bg");
      final int _cursorIndexOfUsing = CursorUtil.getColumnIndexOrThrow(_cursor, "using");
      final int _cursorIndexOfAppIcons = CursorUtil.getColumnIndexOrThrow(_cursor, "appIcons");
      // The list is sized from the row count up front. An empty table yields an empty list, not
      // null.
      final List<ThemeDetail> _result = new ArrayList<ThemeDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ThemeDetail _item;
        final int _tmpId;
        // The id is read without a null check, while each string column below checks isNull first.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublicity;
        if (_cursor.isNull(_cursorIndexOfPublicity)) {
          _tmpPublicity = null;
        } else {
          _tmpPublicity = _cursor.getString(_cursorIndexOfPublicity);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPreviews)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPreviews);
        }
        final List<String> _tmpPreviews;
        // The stored text, which may be null, goes to the converter. What comes back for null
        // depends on that converter.
        _tmpPreviews = themePreviewConverter.json2Previews(_tmp);
        final String _tmpDesktopBackground;
        if (_cursor.isNull(_cursorIndexOfDesktopBackground)) {
          _tmpDesktopBackground = null;
        } else {
          _tmpDesktopBackground = _cursor.getString(_cursorIndexOfDesktopBackground);
        }
        final String _tmpDesktopBackgroundZjy;
        if (_cursor.isNull(_cursorIndexOfDesktopBackgroundZjy)) {
          _tmpDesktopBackgroundZjy = null;
        } else {
          _tmpDesktopBackgroundZjy = _cursor.getString(_cursorIndexOfDesktopBackgroundZjy);
        }
        final String _tmpPersonalCenter;
        if (_cursor.isNull(_cursorIndexOfPersonalCenter)) {
          _tmpPersonalCenter = null;
        } else {
          _tmpPersonalCenter = _cursor.getString(_cursorIndexOfPersonalCenter);
        }
        final String _tmpUniversal;
        if (_cursor.isNull(_cursorIndexOfUniversal)) {
          _tmpUniversal = null;
        } else {
          _tmpUniversal = _cursor.getString(_cursorIndexOfUniversal);
        }
        final boolean _tmpUsing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUsing);
        // Any nonzero stored value reads as true, while getSelectedThemeDetail matches only an
        // exact 1.
        _tmpUsing = _tmp_1 != 0;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAppIcons)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAppIcons);
        }
        final List<ThemeApp> _tmpAppIcons;
        // The appIcons text becomes ThemeApp objects here. They are not read from the theme_app
        // table.
        _tmpAppIcons = themeAppsConverter.json2Apps(_tmp_2);
        // All ten constructor arguments are positional and must follow ThemeDetail's parameter
        // order.
        _item = new ThemeDetail(_tmpId,_tmpName,_tmpPublicity,_tmpPreviews,_tmpDesktopBackground,_tmpDesktopBackgroundZjy,_tmpPersonalCenter,_tmpUniversal,_tmpUsing,_tmpAppIcons);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query goes back to the pool. Both run on every path,
      // including exceptions thrown during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ThemeDetail getSelectedThemeDetail() {
    // If several rows have using=1, moveToFirst reads only the first row SQLite returns and
    // ignores the rest.
    final String _sql = "SELECT * FROM theme_detail WHERE `using`=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // Reads run outside any explicit transaction, one query at a time.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublicity = CursorUtil.getColumnIndexOrThrow(_cursor, "publicity");
      final int _cursorIndexOfPreviews = CursorUtil.getColumnIndexOrThrow(_cursor, "previews");
      final int _cursorIndexOfDesktopBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_bg");
      final int _cursorIndexOfDesktopBackgroundZjy = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_bg_zjy");
      final int _cursorIndexOfPersonalCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "user_center_bg");
      final int _cursorIndexOfUniversal = CursorUtil.getColumnIndexOrThrow(_cursor, "universal_bg");
      final int _cursorIndexOfUsing = CursorUtil.getColumnIndexOrThrow(_cursor, "using");
      final int _cursorIndexOfAppIcons = CursorUtil.getColumnIndexOrThrow(_cursor, "appIcons");
      final ThemeDetail _result;
      // The cursor starts before the first row, so moveToFirst both checks for a match and
      // positions on it.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublicity;
        if (_cursor.isNull(_cursorIndexOfPublicity)) {
          _tmpPublicity = null;
        } else {
          _tmpPublicity = _cursor.getString(_cursorIndexOfPublicity);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPreviews)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPreviews);
        }
        final List<String> _tmpPreviews;
        _tmpPreviews = themePreviewConverter.json2Previews(_tmp);
        final String _tmpDesktopBackground;
        if (_cursor.isNull(_cursorIndexOfDesktopBackground)) {
          _tmpDesktopBackground = null;
        } else {
          _tmpDesktopBackground = _cursor.getString(_cursorIndexOfDesktopBackground);
        }
        final String _tmpDesktopBackgroundZjy;
        if (_cursor.isNull(_cursorIndexOfDesktopBackgroundZjy)) {
          _tmpDesktopBackgroundZjy = null;
        } else {
          _tmpDesktopBackgroundZjy = _cursor.getString(_cursorIndexOfDesktopBackgroundZjy);
        }
        final String _tmpPersonalCenter;
        if (_cursor.isNull(_cursorIndexOfPersonalCenter)) {
          _tmpPersonalCenter = null;
        } else {
          _tmpPersonalCenter = _cursor.getString(_cursorIndexOfPersonalCenter);
        }
        final String _tmpUniversal;
        if (_cursor.isNull(_cursorIndexOfUniversal)) {
          _tmpUniversal = null;
        } else {
          _tmpUniversal = _cursor.getString(_cursorIndexOfUniversal);
        }
        final boolean _tmpUsing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUsing);
        _tmpUsing = _tmp_1 != 0;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAppIcons)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAppIcons);
        }
        final List<ThemeApp> _tmpAppIcons;
        _tmpAppIcons = themeAppsConverter.json2Apps(_tmp_2);
        _result = new ThemeDetail(_tmpId,_tmpName,_tmpPublicity,_tmpPreviews,_tmpDesktopBackground,_tmpDesktopBackgroundZjy,_tmpPersonalCenter,_tmpUniversal,_tmpUsing,_tmpAppIcons);
      } else {
        // With no row flagged as in use, the caller gets null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ThemeDetail getThemeDetailById(int id) {
    // Looks up one theme by its theme_id. For example, getThemeDetailById(5) binds 5 into the
    // single placeholder and returns that row, or null if none matches.
    final String _sql = "SELECT * FROM theme_detail WHERE theme_id=?";
    // The pooled query is sized for exactly one bound argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublicity = CursorUtil.getColumnIndexOrThrow(_cursor, "publicity");
      final int _cursorIndexOfPreviews = CursorUtil.getColumnIndexOrThrow(_cursor, "previews");
      final int _cursorIndexOfDesktopBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_bg");
      final int _cursorIndexOfDesktopBackgroundZjy = CursorUtil.getColumnIndexOrThrow(_cursor, "desktop_bg_zjy");
      final int _cursorIndexOfPersonalCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "user_center_bg");
      final int _cursorIndexOfUniversal = CursorUtil.getColumnIndexOrThrow(_cursor, "universal_bg");
      final int _cursorIndexOfUsing = CursorUtil.getColumnIndexOrThrow(_cursor, "using");
      final int _cursorIndexOfAppIcons = CursorUtil.getColumnIndexOrThrow(_cursor, "appIcons");
      final ThemeDetail _result;
      // Only the first matching row is mapped; any further rows with the same theme_id are
      // skipped.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublicity;
        if (_cursor.isNull(_cursorIndexOfPublicity)) {
          _tmpPublicity = null;
        } else {
          _tmpPublicity = _cursor.getString(_cursorIndexOfPublicity);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPreviews)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPreviews);
        }
        final List<String> _tmpPreviews;
        _tmpPreviews = themePreviewConverter.json2Previews(_tmp);
        final String _tmpDesktopBackground;
        if (_cursor.isNull(_cursorIndexOfDesktopBackground)) {
          _tmpDesktopBackground = null;
        } else {
          _tmpDesktopBackground = _cursor.getString(_cursorIndexOfDesktopBackground);
        }
        final String _tmpDesktopBackgroundZjy;
        if (_cursor.isNull(_cursorIndexOfDesktopBackgroundZjy)) {
          _tmpDesktopBackgroundZjy = null;
        } else {
          _tmpDesktopBackgroundZjy = _cursor.getString(_cursorIndexOfDesktopBackgroundZjy);
        }
        final String _tmpPersonalCenter;
        if (_cursor.isNull(_cursorIndexOfPersonalCenter)) {
          _tmpPersonalCenter = null;
        } else {
          _tmpPersonalCenter = _cursor.getString(_cursorIndexOfPersonalCenter);
        }
        final String _tmpUniversal;
        if (_cursor.isNull(_cursorIndexOfUniversal)) {
          _tmpUniversal = null;
        } else {
          _tmpUniversal = _cursor.getString(_cursorIndexOfUniversal);
        }
        final boolean _tmpUsing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUsing);
        _tmpUsing = _tmp_1 != 0;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAppIcons)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAppIcons);
        }
        final List<ThemeApp> _tmpAppIcons;
        // The converter rebuilds the embedded app list from the stored text.
        _tmpAppIcons = themeAppsConverter.json2Apps(_tmp_2);
        _result = new ThemeDetail(_tmpId,_tmpName,_tmpPublicity,_tmpPreviews,_tmpDesktopBackground,_tmpDesktopBackgroundZjy,_tmpPersonalCenter,_tmpUniversal,_tmpUsing,_tmpAppIcons);
      } else {
        // A missing id returns null instead of throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ThemeApp> getAllThemeApps(int themeId) {
    // Reads theme_app rows, not the appIcons text inside theme_detail. For example, themeId 3
    // returns every row whose theme_id is 3, or an empty list if there are none.
    final String _sql = "SELECT * FROM theme_app WHERE theme_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, themeId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // The eight theme_app columns are located by name before the loop. A missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfDisplaySize = CursorUtil.getColumnIndexOrThrow(_cursor, "display_size");
      final int _cursorIndexOfBeautifyIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "beautify_icon");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      // The list capacity comes from the row count, and the result is never null.
      final List<ThemeApp> _result = new ArrayList<ThemeApp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ThemeApp _item;
        final int _tmpId;
        // The numeric columns id, theme_id and display_size are read without null checks.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final int _tmpThemeId;
        _tmpThemeId = _cursor.getInt(_cursorIndexOfThemeId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final int _tmpDisplaySize;
        _tmpDisplaySize = _cursor.getInt(_cursorIndexOfDisplaySize);
        final String _tmpBeautifyIcon;
        if (_cursor.isNull(_cursorIndexOfBeautifyIcon)) {
          _tmpBeautifyIcon = null;
        } else {
          _tmpBeautifyIcon = _cursor.getString(_cursorIndexOfBeautifyIcon);
        }
        final String _tmpFontColor;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmpFontColor = null;
        } else {
          _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        final String _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        }
        // Arguments are positional and must follow ThemeApp's constructor parameter order.
        _item = new ThemeApp(_tmpId,_tmpPackageName,_tmpThemeId,_tmpAppName,_tmpDisplaySize,_tmpBeautifyIcon,_tmpFontColor,_tmpBackgroundColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The same cleanup order as the other readers: close the cursor, then release the query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ThemeApp getThemeApp(String packageName) {
    // Only the first row is mapped, so if several theme_app rows share a package_name, only one of
    // them is returned.
    final String _sql = "SELECT * FROM theme_app WHERE package_name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null packageName is bound as NULL. In SQL, package_name=NULL never evaluates true, so a
    // null argument always returns null, even for rows whose package_name is NULL.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfDisplaySize = CursorUtil.getColumnIndexOrThrow(_cursor, "display_size");
      final int _cursorIndexOfBeautifyIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "beautify_icon");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final ThemeApp _result;
      // No match leaves the cursor empty, and the method returns null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final int _tmpThemeId;
        _tmpThemeId = _cursor.getInt(_cursorIndexOfThemeId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final int _tmpDisplaySize;
        _tmpDisplaySize = _cursor.getInt(_cursorIndexOfDisplaySize);
        final String _tmpBeautifyIcon;
        if (_cursor.isNull(_cursorIndexOfBeautifyIcon)) {
          _tmpBeautifyIcon = null;
        } else {
          _tmpBeautifyIcon = _cursor.getString(_cursorIndexOfBeautifyIcon);
        }
        final String _tmpFontColor;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmpFontColor = null;
        } else {
          _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        final String _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        }
        // The object is built only when a row was found.
        _result = new ThemeApp(_tmpId,_tmpPackageName,_tmpThemeId,_tmpAppName,_tmpDisplaySize,_tmpBeautifyIcon,_tmpFontColor,_tmpBackgroundColor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both converters are created by field initializers in this class, so the database builder does
   * not need to supply any converter instances.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
