package com.zalnerex.launcher.db.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One app of the desktop's app list, one row per package.
 */
@Entity(tableName = "app")
data class AppDetail(
    @PrimaryKey @ColumnInfo(name = "packageName") val packageName: String,
    @ColumnInfo(name = "appName") val appName: String? = null,
    @ColumnInfo(name = "versionName") val versionName: String? = null,
    @ColumnInfo(name = "versionCode") val versionCode: Long = 0,
    @ColumnInfo(name = "downloadUrl") val downloadUrl: String? = null,
    @ColumnInfo(name = "md5") val md5: String? = null,
    @ColumnInfo(name = "beautifyIcon") val beautifyIcon: String? = null,
    @ColumnInfo(name = "show") val show: Boolean = false,
    @ColumnInfo(name = "needUpdate") val needUpdate: Boolean = false,
    @ColumnInfo(name = "type") val type: Int = 0,
    @ColumnInfo(name = "programType") val programType: Int = 0,
    @ColumnInfo(name = "updatedAt") val updatedAt: Long = 0,
    @ColumnInfo(name = "order") val order: Int = 0
)
