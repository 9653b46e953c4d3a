/*
 * Room entity for theme_app rows, each tying an app package to a theme through themeId, with
 * per-app display size, icon and colour strings.
 */
package com.zalnerex.launcher.db.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Passing id 0 lets Room generate the key on insert; themeId matches theme_detail's theme_id only
 * by value, since no foreign key is declared.
 */
@Entity(tableName = "theme_app")
data class ThemeApp(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "package_name") val packageName: String = "",
    @ColumnInfo(name = "theme_id") val themeId: Int = -1,
    @ColumnInfo(name = "app_name") val appName: String = "",
    @ColumnInfo(name = "display_size") val displaySize: Int = 1,
    @ColumnInfo(name = "beautify_icon") val beautifyIcon: String = "",
    @ColumnInfo(name = "font_color") val fontColor: String = "",
    @ColumnInfo(name = "background_color") val backgroundColor: String = ""
)
