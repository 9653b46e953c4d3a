package com.zalnerex.launcher.home

import androidx.annotation.DrawableRes
import com.zalnerex.launcher.common.data.entity.AppInfo

/**
 * A fixed card of the study desk: the app it starts, its art, its install state and its width.
 */
data class StudyDeskAppInfo(
    val packageName: String,
    @DrawableRes val icon: Int,
    @DrawableRes val bg: Int,
    var appInfo: AppInfo?,
    val name: String,
    var updateStatus: Int,
    var progress: Int,
    val width: Int
)
