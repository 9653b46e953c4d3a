/*
 * Declares the long-term Room database keep_data.db at version 7, holding AppHistory and
 * AppUsageSampling tables behind one DAO each. createDatabase attaches a logging callback for
 * create, open and destructive-migration events and allows queries on the main thread. A version
 * change with no matching migration wipes both tables. Each DAO call made on the UI thread blocks
 * it until SQLite returns.
 */
package com.zalnerex.launcher.db.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.db.room.dao.AppHistoryDao
import com.zalnerex.launcher.db.room.dao.AppUsageSamplingDao
import com.zalnerex.launcher.db.room.entities.AppHistory
import com.zalnerex.launcher.db.room.entities.AppUsageSampling

/**
 * 用以保存一些长期的数据
 * fallbackToDestructiveMigration 更新表结构时会删除数据表重新创建
 * allowMainThreadQueries 允许在ui线程中执行Sql操作
 */
@Database(entities = [AppHistory::class, AppUsageSampling::class], version = 7, exportSchema = true)
abstract class KeepRoomDatabase : RoomDatabase() {

    abstract fun appHistoryDao(): AppHistoryDao
    abstract fun appUsageSamplingDao(): AppUsageSamplingDao

    companion object {
        private const val TAG = "[Lc]::" + "Db-" + "KeepData"

        /**
         * Builds a fresh instance on every call, with main-thread queries and destructive fallback
         * enabled in addition to the logging callback.
         */
        fun createDatabase(context: Context): KeepRoomDatabase {

            return Room.databaseBuilder(
                context,
                KeepRoomDatabase::class.java,
                "keep_data.db"
            ).addCallback(object : RoomDatabase.Callback() {

                // Fires once, when keep_data.db does not yet exist and its tables have just been
                // created.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    MyLog.i(TAG, "onCreate: ${db.path}")
                }

                // Fires on every open, after any creation or migration step has finished.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                    MyLog.i(TAG, "onOpen: ${db.path}")
                }

                // Reaching this means AppHistory and AppUsageSampling rows were erased.
                override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                    super.onDestructiveMigration(db)
                    MyLog.i(TAG, "onDestructiveMigration: ${db.path}")
                }

            }).allowMainThreadQueries().fallbackToDestructiveMigration().build()
        }
    }
}
