/*
 * Declares the theme Room database user_theme.db at version 1, with ThemeDetail and ThemeApp
 * tables and one ThemeDao. The two type converters registered on the class let Room store entity
 * fields whose types it cannot persist directly. createDatabase adds a logging callback, allows
 * main-thread queries and recreates the tables destructively when a future version has no
 * migration.
 */
package com.zalnerex.launcher.db.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.db.room.converter.ThemeAppsConverter
import com.zalnerex.launcher.db.room.converter.ThemePreviewConverter
import com.zalnerex.launcher.db.room.dao.ThemeDao
import com.zalnerex.launcher.db.room.entities.ThemeApp
import com.zalnerex.launcher.db.room.entities.ThemeDetail

/**
 * 主题数据库
 */
@Database(entities = [ThemeDetail::class, ThemeApp::class], version = 1, exportSchema = true)
@TypeConverters(ThemePreviewConverter::class, ThemeAppsConverter::class)
abstract class ThemeDatabase : RoomDatabase() {

    /**
     * The only DAO, and it serves both entities, so all theme reads and writes go through it.
     */
    abstract fun themeDao(): ThemeDao

    companion object {

        /**
         * Public, unlike the other databases' tags, yet the callback below logs under the bare
         * prefix instead.
         */
        const val TAG = "[Lc]::" + "Db-" + "Theme"

        fun createDatabase(context: Context): ThemeDatabase {
            return Room.databaseBuilder(context, ThemeDatabase::class.java, "user_theme.db")
                .addCallback(object : RoomDatabase.Callback() {
                    // Runs only when user_theme.db is first created.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        MyLog.i("[Lc]::", "onCreate: ${db.path}")
                    }

                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        MyLog.i("[Lc]::", "onOpen: ${db.path}")
                    }

                    // Runs after a version change with no migration has dropped both theme tables,
                    // so ThemeDetail and ThemeApp data are gone.
                    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                        super.onDestructiveMigration(db)
                        MyLog.i("[Lc]::", "onDestructiveMigration: ${db.path}")
                    }
                })
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
