/*
 * Room entity for one theme, keyed by theme_id, holding its name, preview list, background image
 * strings, an in-use flag and its app icon entries.
 */
package com.zalnerex.launcher.db.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "theme_detail")
data class ThemeDetail(
    @PrimaryKey @ColumnInfo(name = "theme_id") val id: Int = -1,
    val name: String = "",
    val publicity: String = "",
    val previews: List<String>? = emptyList(),
    @ColumnInfo(name = "desktop_bg") val desktopBackground: String = "",
    @ColumnInfo(name = "desktop_bg_zjy") val desktopBackgroundZjy: String = "",
    @ColumnInfo(name = "user_center_bg") val personalCenter: String = "",
    @ColumnInfo(name = "universal_bg") val universal: String = "",
    var using: Boolean = false,
    val appIcons: List<ThemeApp>? = emptyList()
)
