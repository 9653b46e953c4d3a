/*
 * Room row for app_usage_sampling holding one app's usage figures for a day, keyed by a string id
 * and grouped by dayStart. The DAO reads the rows for one dayStart sorted by usedTime and deletes
 * rows with an earlier dayStart.
 */
package com.zalnerex.launcher.db.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_usage_sampling")
data class AppUsageSampling(
    @PrimaryKey @ColumnInfo(name = "id") var id: String,
    // app packageName
    @ColumnInfo(name = "packageName") val packageName: String,
    // app versionName
    @ColumnInfo(name = "versionName") var versionName: String?,
    @ColumnInfo(name = "tag") var tag: String,
    // 总耗时
    @ColumnInfo(name = "usedTime") var usedTime: Long,
    @ColumnInfo(name = "userUsedTime") var userUsedTime: Long, // 用户今日手动使用时长
    @ColumnInfo(name = "syncUsedTime") var syncUsedTime: Long, // 已同步时长
    // 数据起始时间(仅统计当天)
    @ColumnInfo(name = "dayStart") val dayStart: Long,
    // 时间更新
    @ColumnInfo(name = "updateAt") val updateAt: Long,
)
