/*
 * Opens and caches one writable SQLite database per school and user on external storage, and
 * builds the greenDAO master and session on top of it. The protected accessors separately hand
 * subclasses Room DAOs from DatabaseFactory. getDb, getDaoMaster and getDaoSession each create
 * their object lazily under the one shared LOCK, and each later step goes through the earlier one,
 * so the session sits on the master and the master on a handle from getDb. clearDbSession closes
 * the handle, drops all three objects and calls DatabaseFactory's own clear, so the next call
 * reopens for whatever school and user SessionData then reports.
 */
package com.zalnerex.launcher.data.db;

import android.database.sqlite.SQLiteDatabase;

import com.zalnerex.greendao.DaoMaster;
import com.zalnerex.greendao.DaoSession;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.db.room.dao.AppDao;
import com.zalnerex.launcher.db.room.dao.AppEditionDao;
import com.zalnerex.launcher.db.room.dao.AppHistoryDao;
import com.zalnerex.launcher.db.room.dao.ControlModeDao;
import com.zalnerex.launcher.db.room.dao.CountingDao;
import com.zalnerex.launcher.db.room.dao.DataVersionDao;
import com.zalnerex.launcher.db.room.dao.ThemeDao;
import com.zaze.utils.ZStringUtil;

public class BaseLocalDataSource {

    private static final int TYPE_MAIN_DB = 1;

    private static volatile DaoMaster daoMaster;
    private static volatile DaoSession daoSession;
    private static SQLiteDatabase database;
    private static final Object LOCK = new Object();

    /**
     * Opens the database ahead of first use; any failure, errors included, is only printed so the
     * caller carries on and a later getDb simply tries again.
     */
    public static void preInitDb() {
        try {
            BaseLocalDataSource.getDb();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static SQLiteDatabase getDb() {
        synchronized (LOCK) {
            // Reopens whenever the handle is missing or has been closed, not only on first use,
            // and reads the path from SessionData at that moment.
            if (database == null || !database.isOpen()) {
                String dataBaseName = Configuration.getDatabaseName();
                // For example schoolId 12 and userId 345 give
                // BASE_PATH/12/databases/<package>/345, and the helper creates the file named
                // dataBaseName inside that directory.
                long schoolId = SessionData.getSchoolId();
                long userId = SessionData.getUserId();
                // BASE_PATH/schoolId/databases/packageName/userId
                String dbPath = ZStringUtil.format("%s/%d/databases/%s/%d", FilePath.BASE_PATH, schoolId, BaseApplication.Companion.getInstance().getPackageName(), userId);
                MyLog.i("[Lc]::Db", "创建数据库 : " + dbPath);
                MyDaoMaster.SdCardOpenHelper helper = new MyDaoMaster.SdCardOpenHelper(BaseApplication.Companion.getInstance(), dbPath, dataBaseName);
                database = helper.getWritableDatabase();
            }
            return database;
        }
    }

    public static DaoMaster getDaoMaster() {
        synchronized (LOCK) {
            // Created once from the current getDb handle and reused by every caller until
            // clearDbSession sets it back to null.
            if (daoMaster == null) {
                synchronized (DaoMaster.class) {
                    if (daoMaster == null) {
                        daoMaster = new DaoMaster(getDb());
                    }
                }
            }
            return daoMaster;
        }
    }

    /**
     * Unlike the static greenDAO accessors, these fetch a Room DAO through DatabaseFactory on
     * every call, spread across the user, launcher, keep and theme databases.
     */
    protected CountingDao countingDao() {
        return DatabaseFactory.INSTANCE.getUserDatabase().countingDao();
    }

    protected DataVersionDao dataVersionDao() {
        return DatabaseFactory.INSTANCE.getUserDatabase().dataVersionDao();
    }

    protected ControlModeDao controlModeDao() {
        return DatabaseFactory.INSTANCE.getUserDatabase().controlModeDao();
    }

    protected AppEditionDao appEditionDao() {
        return DatabaseFactory.INSTANCE.getUserDatabase().appEditionDao();
    }

    protected AppDao appDao() {
        return DatabaseFactory.INSTANCE.getLauncherDatabase().appDao();
    }

    protected AppHistoryDao appHistoryDao() {
        return DatabaseFactory.INSTANCE.getKeepDatabase().appHistoryDao();
    }

    protected ThemeDao themeDao() {
        return DatabaseFactory.INSTANCE.getThemeDatabase().themeDao();
    }

    public static DaoSession getDaoSession() {
        synchronized (LOCK) {
            if (daoSession == null) {
                synchronized (DaoSession.class) {
                    if (daoSession == null) {
                        // LOCK is a reentrant monitor, so calling getDaoMaster while already
                        // holding it does not block.
                        if (daoMaster == null) {
                            daoMaster = getDaoMaster();
                        }
                        // This single session is shared by all callers until clearDbSession drops
                        // it.
                        daoSession = daoMaster.newSession();
                        daoSession.clear();
                    }
                }
            }
            return daoSession;
        }
    }

    /**
     * 清除数据库和会话缓存
     */
    public static void clearDbSession() {
        synchronized (LOCK) {
            MyLog.i("[Lc]::Db", "清除数据库缓存");
            // The handle is closed and dropped here, and the next getDb opens a fresh one for the
            // current session's path.
            if (database != null) {
                database.close();
                database = null;
            }
            if (daoSession != null) {
                daoSession.clear();
                daoSession = null;
            }
            // Resetting the master as well makes the next getDaoSession build a new master over
            // the reopened handle rather than keep the closed one.
            daoMaster = null;
            DatabaseFactory.INSTANCE.clearDbSession();
        }
    }
}
