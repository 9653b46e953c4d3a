/*
 * Declares the user-data Room database at version 3, holding Counting, DataVersion, ControlMode,
 * ControlModeApp and AppEdition tables. Four DAO accessors are exposed, and none of them is named
 * after ControlModeApp. createDatabase opens the file named by DB_NAME with a callback that logs
 * the path on create, open and destructive migration. It allows queries on the main thread and
 * drops and recreates all five tables when an upgrade has no migration, so every user row is lost.
 */
package com.zalnerex.launcher.db.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.db.room.dao.AppEditionDao
import com.zalnerex.launcher.db.room.dao.ControlModeDao
import com.zalnerex.launcher.db.room.dao.CountingDao
import com.zalnerex.launcher.db.room.dao.DataVersionDao
import com.zalnerex.launcher.db.room.entities.AppEdition
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp
import com.zalnerex.launcher.db.room.entities.Counting
import com.zalnerex.launcher.db.room.entities.DataVersion

/**
 * 用户数据
 * fallbackToDestructiveMigration 更新表结构时会删除数据表重新创建
 * allowMainThreadQueries 允许在ui线程中执行Sql操作
 */
@Database(
    entities = [Counting::class, DataVersion::class, ControlMode::class, ControlModeApp::class, AppEdition::class],
    version = 3,
    exportSchema = true
)
abstract class UserRoomDatabase : RoomDatabase() {

    abstract fun countingDao(): CountingDao
    abstract fun dataVersionDao(): DataVersionDao
    abstract fun controlModeDao(): ControlModeDao
    abstract fun appEditionDao(): AppEditionDao

    companion object {
        /**
         * Public so that other code can refer to the same file name this builder opens.
         */
        const val DB_NAME = "user_data.db"
        const val TAG = "[Lc]::" + "Db-UserData"

        /**
         * Returns a newly built instance on each call, because nothing in this companion holds or
         * reuses it.
         */
        fun createDatabase(context: Context): UserRoomDatabase {

            return Room
                .databaseBuilder(context, UserRoomDatabase::class.java, DB_NAME)
                .addCallback(object : RoomDatabase.Callback() {

                    // Called once, when the file is first created and all five tables exist.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        MyLog.i(TAG, "onCreate: ${db.path}")
                    }

                    // Called on every open, including the first, after any creation or migration
                    // has completed.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        MyLog.i(TAG, "onOpen: ${db.path}")
                    }

                    // Called after Room has rebuilt the schema from scratch, which leaves every
                    // table empty.
                    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                        super.onDestructiveMigration(db)
                        MyLog.i(TAG, "onDestructiveMigration: ${db.path}")
                    }

                })
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
