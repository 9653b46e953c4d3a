package com.zalnerex.launcher.db.room.entities

/**
 * previews and appIcons may still be null despite their empty-list defaults; using is the only
 * mutable field.
 */
data class ThemeDetail(
    val id: Int = -1,
    val name: String = "",
    val publicity: String = "",
    val previews: List<String>? = emptyList(),
    val desktopBackground: String = "",
    val desktopBackgroundZjy: String = "",
    val personalCenter: String = "",
    val universal: String = "",
    var using: Boolean = false,
    val appIcons: List<ThemeApp>? = emptyList()
)
