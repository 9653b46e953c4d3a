/*
 * Room row for app_history: one last-visit timestamp per package, since packageName is the primary
 * key and the DAO replaces on it.
 */
package com.zalnerex.launcher.db.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_history")
data class AppHistory(
    // app packageName
    @PrimaryKey @ColumnInfo(name = "packageName") var packageName: String,
    // 上次访问时间 lastTime
    @ColumnInfo(name = "lastVisitTime") val lastVisitTime: Long,
)
