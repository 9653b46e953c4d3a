/*
 * Saves and reads the most recently selected class id through LauncherSPUtil, under a key built
 * from the "control" prefix.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.data.util.LauncherSPUtil

/**
 * 禁控持久化
 */
object ControlSharedPreferences {
    const val PREFIX: String = "control"
    const val LATELY_SELECTED_CLASS = "${PREFIX}_lately_selected_class"
    val latelySelectedClass: Long
        get() = LauncherSPUtil.get(LATELY_SELECTED_CLASS, -1L)
    fun saveLatelySelectedClass(classId:Long) {
        LauncherSPUtil.put(LATELY_SELECTED_CLASS,classId)
    }

}
