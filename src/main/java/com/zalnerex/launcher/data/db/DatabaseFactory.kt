/*
 * Keeps one lazily created Room database of each kind for the whole process and decides where on
 * disk each file lives. Each getter passes createDatabase a ContextWrapper whose getDatabasePath
 * moves the file away from the default location. The launcher database goes into a subfolder named
 * for the environment, app usage data goes under FilePath.APP_STATS_DIR, and the user, backup and
 * theme databases go under a tree split by school id, package, user id and environment.
 * clearDbSession closes every cached instance and drops it, so the next getter builds a fresh one
 * with the current session ids.
 */
package com.zalnerex.launcher.data.db

import android.content.ContextWrapper
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.db.room.AppUsagesDatabase
import com.zalnerex.launcher.db.room.KeepRoomDatabase
import com.zalnerex.launcher.db.room.LauncherDatabase
import com.zalnerex.launcher.db.room.ThemeDatabase
import com.zalnerex.launcher.db.room.UserRoomDatabase
import com.zaze.utils.FileUtil
import java.io.File

/**
 * 数据库
 *
 */
object DatabaseFactory {
    /**
     * Volatile lets the unlocked null check in getLauncherDatabase see an instance published by
     * another thread, together with the writes done while building it.
     */
    @Volatile
    private var launcherDatabase: LauncherDatabase? = null

    @Volatile
    private var appUsagesDatabase: AppUsagesDatabase? = null

    // 用户数据库
    @Volatile
    private var userDatabase:UserRoomDatabase? = null

    // 用户数据库(备份)
    @Volatile
    private var keepDatabase: KeepRoomDatabase? = null

    // 记录主题的数据库
    @Volatile
    private var themeDatabase: ThemeDatabase? = null

    /**
     * 获取数据库, Builder
     *
     * @return LauncherDatabase
     */
    fun getLauncherDatabase(): LauncherDatabase {
        // Double-checked locking: the fast path returns the cached instance without a lock, and
        // the second null check inside synchronized stops two threads from both building it.
        // synchronized(this) uses the same monitor as the @Synchronized methods, including
        // clearDbSession.
        return launcherDatabase ?: synchronized(this) {
            launcherDatabase ?: LauncherDatabase.createDatabase(object : ContextWrapper(BaseApplication.getInstance()) {
                override fun getDatabasePath(name: String): File {
                    // Puts the file in a subfolder of the app's default database directory named
                    // for the environment, so each environment keeps its own launcher data. The
                    // parent directory is created before Room opens the file.
                    val dbPath = File(super.getDatabasePath(name).parent + "/" + Configuration.getEnvironmentDirName() + "/" + name)
                    FileUtil.createParentDir(dbPath)
                    return dbPath
                }
            }).also { launcherDatabase = it }
        }
    }

    /**
     * 获取数据库(应用使用数据), Builder
     *
     * @return AppUsagesDatabase
     */
    @Synchronized
    fun getAppUsagesDatabase(): AppUsagesDatabase {
        // Guarded by @Synchronized, so only one thread can build the instance and the !! below
        // cannot see null while this lock is held.
        if (appUsagesDatabase == null) {
            val appContext = BaseApplication.getInstance()
            appUsagesDatabase = AppUsagesDatabase.createDatabase(object : ContextWrapper(appContext) {
                override fun getDatabasePath(name: String): File {
                    val dbPath = File(FilePath.APP_STATS_DIR + "/" + name)
                    FileUtil.createParentDir(dbPath)
                    return dbPath
                }
            })
        }
        return appUsagesDatabase!!
    }

    /**
     * 获取数据库(用户), Builder
     *
     * @return UserRoomDatabase
     */
    @Synchronized
    fun getUserDatabase(): UserRoomDatabase {
        if (userDatabase == null) {
            val appContext = BaseApplication.getInstance()
            userDatabase = UserRoomDatabase.createDatabase(object : ContextWrapper(appContext) {
                override fun getDatabasePath(name: String): File {
                    // The ids are read when the wrapper resolves the path, not when the getter is
                    // called. Example: school 7, user 42 gives
                    // BASE_PATH/7/databases/<package>/42/<env dir>/<name>. A different user only
                    // gets a separate file after clearDbSession drops this instance.
                    val schoolId = SessionData.getSchoolId()
                    val userId = SessionData.getUserId()
                    val path = (FilePath.BASE_PATH
                            + "/" + schoolId + "/databases/" + BaseApplication.getInstance().packageName + "/" + userId + "/" + Configuration.getEnvironmentDirName() + "/" + name)
                    val dbPath = File(path)
                    MyLog.i("[Lc]::Db-UserData", "用户数据库路径：" + path)
                    FileUtil.createParentDir(dbPath)
                    return dbPath
                }
            })
        }
        return userDatabase!!
    }

    /**
     * 获取数据库(备份), Builder
     *
     * @return KeepRoomDatabase
     */
    @Synchronized
    fun getKeepDatabase(): KeepRoomDatabase {
        if (keepDatabase == null) {
            val appContext = BaseApplication.getInstance()
            keepDatabase = KeepRoomDatabase.createDatabase(object : ContextWrapper(appContext) {
                override fun getDatabasePath(name: String): File {
                    val schoolId = SessionData.getSchoolId()
                    val userId = SessionData.getUserId()
                    // Same layout as the user database, but under databases_keep, so the backup
                    // copy sits in a separate folder tree from the main user data.
                    val dbPath = File(FilePath.BASE_PATH
                            + "/" + schoolId + "/databases_keep/" + BaseApplication.getInstance().packageName + "/" + userId + "/" + Configuration.getEnvironmentDirName() + "/" + name)
                    FileUtil.createParentDir(dbPath)
                    return dbPath
                }
            })
        }
        return keepDatabase!!
    }

    /**
     * 获取数据库(主题), Builder
     *
     * @return ThemeDatabase
     */
    @Synchronized
    fun getThemeDatabase(): ThemeDatabase {
        if (themeDatabase == null) {
            val appContext = BaseApplication.getInstance()
            themeDatabase = ThemeDatabase.createDatabase(object : ContextWrapper(appContext) {
                override fun getDatabasePath(name: String): File {
                    val schoolId = SessionData.getSchoolId()
                    val userId = SessionData.getUserId()
                    // Uses the same directory as the user database, so the two are kept apart only
                    // by the file name that createDatabase passes in.
                    val path = (FilePath.BASE_PATH
                            + "/" + schoolId + "/databases/" + BaseApplication.getInstance().packageName + "/" + userId + "/" + Configuration.getEnvironmentDirName() + "/" + name)
                    MyLog.i("[Lc]::Db-Theme", "主题数据库路径：" + path)
                    val dbPath = File(path)
                    FileUtil.createParentDir(dbPath)
                    return dbPath
                }
            })
        }
        return themeDatabase!!
    }

    /**
     * Closes and drops the cached instances. The next getter call builds a new instance, so user-scoped
     * paths resolve with the current SessionData ids.
     */
    @Synchronized
    fun clearDbSession() {
        // Each database is closed before its reference is cleared, so no open instance is left
        // unreachable. This runs under the same lock as the getters, so no getter can return an
        // instance while it is being closed.
        launcherDatabase?.close()
        launcherDatabase = null
        appUsagesDatabase?.close()
        appUsagesDatabase = null
        userDatabase?.close()
        userDatabase = null
        keepDatabase?.close()
        keepDatabase = null
        themeDatabase?.close()
        themeDatabase = null
    }
}
