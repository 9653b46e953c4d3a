package com.zalnerex.launcher.db.room.entities

/**
 * Only id must be given; other fields default to empty strings, themeId -1 and displaySize 1.
 */
data class ThemeApp(
    val id: Int,
    val packageName: String = "",
    val themeId: Int = -1,
    val appName: String = "",
    val displaySize: Int = 1,
    val beautifyIcon: String = "",
    val fontColor: String = "",
    val backgroundColor: String = ""
)
