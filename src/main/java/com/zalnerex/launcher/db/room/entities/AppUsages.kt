/*
 * Room row for app_usages holding one app version's usage for a day. The real usage time is
 * usedTime plus the carried preUsedTime. Equality is based on package, version, day and that sum,
 * not on every column.
 */
package com.zalnerex.launcher.db.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_usages")
data class AppUsages(
    @PrimaryKey @ColumnInfo(name = "id") var id: String,
    // app packageName
    @ColumnInfo(name = "packageName") val packageName: String,
    // app versionName
    @ColumnInfo(name = "versionName") val versionName: String?,
    // app installTime
    @ColumnInfo(name = "installTime") val installTime: Long,
    // 统计耗时
    @ColumnInfo(name = "usedTime") var usedTime: Long,
    // 统计耗时: lastInstallTime
    @ColumnInfo(name = "lastInstallTime") var preInstallTime: Long,
    // 统计耗时: lastUsedTime
    @ColumnInfo(name = "lastUsedTime") var preUsedTime: Long,
    // 数据起始时间
    @ColumnInfo(name = "dayStart") val dayStart: Long,
    // 时间更新
    @ColumnInfo(name = "updateAt") val updateAt: Long,
    // 最后使用时长
    @ColumnInfo(name = "lastTimeUsed") val lastTimeUsed: Long,
) {

    val actualUsedTime: Long // 获取真实使用时长
        get() {
            // For example, usedTime 90000 plus preUsedTime 30000 gives 120000.
            return usedTime + preUsedTime
        }

    val actualUsedTimeSeconds: Int // 获取真实使用时长 单位:秒
        get() {
            // Integer division drops the remainder, so 120999 becomes 120.
            return (actualUsedTime / 1000L).toInt()
        }

    /**
     * id, installTime, updateAt and lastTimeUsed are not compared, so rows with different ids can
     * still be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppUsages

        if (packageName != other.packageName) return false
        if (versionName != other.versionName) return false
        if (dayStart != other.dayStart) return false
        // The sum is compared, not its parts: usedTime 100 with preUsedTime 0 equals usedTime 60
        // with preUsedTime 40.
        if (actualUsedTime != other.actualUsedTime) return false

        return true
    }

    /**
     * Leaves out the used time that equals compares. Because the hashed fields are a subset of the
     * compared ones, equal objects still get the same hash.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + (versionName?.hashCode() ?: 0)
        result = 31 * result + dayStart.hashCode()
        return result
    }
}
