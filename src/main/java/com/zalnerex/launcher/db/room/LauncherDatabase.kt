/*
 * Declares the launcher's Room database launcher.db at version 5, holding AppDetail rows that are
 * reached through appDao. createDatabase wires a callback that logs the file path on create, open
 * and destructive migration. It permits main-thread queries and falls back to dropping and
 * recreating the table when a version change has no migration.
 */
package com.zalnerex.launcher.db.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.db.room.dao.AppDao
import com.zalnerex.launcher.db.room.entities.AppDetail

/**
 * 桌面端数据库
 * fallbackToDestructiveMigration 更新表结构时会删除数据表重新创建
 * allowMainThreadQueries 允许在ui线程中执行Sql操作
 */
@Database(
    entities = [AppDetail::class],
    version = 5,
    exportSchema = true
)
abstract class LauncherDatabase : RoomDatabase() {

    abstract fun appDao(): AppDao

    companion object {

        private const val TAG = "[Lc]::" + "Db-ClientDatabase"

        /**
         * Each call returns a newly built instance, and nothing here caches it.
         */
        fun createDatabase(context: Context): LauncherDatabase {

            return Room.databaseBuilder(
                context,
                LauncherDatabase::class.java,
                "launcher.db"
            ).addCallback(object : RoomDatabase.Callback() {

                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    MyLog.i(TAG, "onCreate: ${db.path}")
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                    MyLog.i(TAG, "onOpen: ${db.path}")
                }

                // Reaching this means the stored AppDetail rows were erased during an upgrade that
                // had no migration.
                override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                    super.onDestructiveMigration(db)
                    MyLog.i(TAG, "onDestructiveMigration: ${db.path}")
                }

            }).allowMainThreadQueries().fallbackToDestructiveMigration().build()
        }
    }
}
