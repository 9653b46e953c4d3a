package com.zalnerex.launcher.db.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 版本管理实体
 */
@Entity(tableName = "data_version")
data class DataVersion(
        @PrimaryKey @ColumnInfo(name = "key") val key: String,
        @ColumnInfo(name = "version") val version: Long
)
