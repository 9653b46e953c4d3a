/*
 * Declares the Room database, stored in app_usages.db at schema version 3, that holds AppUsages
 * rows and hands out its DAO. createDatabase builds it with a callback that logs the file path
 * when the database is created, opened or destructively migrated. If the installed version has no
 * migration path to 3, Room drops and recreates the tables, so stored usage rows are lost. This
 * builder does not call allowMainThreadQueries, so Room rejects DAO queries issued on the main
 * thread.
 */
package com.zalnerex.launcher.db.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.db.room.dao.AppUsagesDao
import com.zalnerex.launcher.db.room.entities.AppUsages

/**
 * 应用使用数据
 * fallbackToDestructiveMigration 更新表结构时会删除数据表重新创建
 */
@Database(entities = [AppUsages::class], version = 3, exportSchema = true)
abstract class AppUsagesDatabase : RoomDatabase() {

    abstract fun appUsagesDao(): AppUsagesDao

    companion object {

        private const val TAG = "[Lc]::" + "Db-AppUsages"

        /**
         * Builds a new instance on every call, and nothing here caches it, so callers decide how
         * many instances share the file.
         */
        fun createDatabase(context: Context): AppUsagesDatabase {

            return Room.databaseBuilder(
                context,
                AppUsagesDatabase::class.java,
                "app_usages.db"
            ).addCallback(object : RoomDatabase.Callback() {

                // Runs only when the file is first created, after Room has built the tables.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    MyLog.i(TAG, "onCreate: ${db.path}")
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                    MyLog.i(TAG, "onOpen: ${db.path}")
                }

                // Runs after Room has dropped and recreated the tables because no migration
                // covered the version change.
                override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                    super.onDestructiveMigration(db)
                    MyLog.i(TAG, "onDestructiveMigration: ${db.path}")
                }

            }).fallbackToDestructiveMigration().build()
        }

    }
}
