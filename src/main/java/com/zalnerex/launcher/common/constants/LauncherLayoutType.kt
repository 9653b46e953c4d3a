/*
 * Defines launcher layout styles, each pairing an integer code with the AppLayoutType list it
 * shows. trans turns an array of codes into a set of styles and returns {Default} for a null or
 * empty array.
 */
package com.zalnerex.launcher.common.constants

import java.io.Serializable

sealed class LauncherLayoutType(val layoutType: Int, val appLayoutType: List<AppLayoutType>): Serializable {
    companion object {
        fun trans(array: IntArray?): Set<LauncherLayoutType> {
            array ?: return setOf(Default)
            val layouts = mutableSetOf<LauncherLayoutType>()
            if (array.isEmpty()) {
                return setOf(Default)
            }
            array.forEach {
                // Only codes 0, 1 and 2 are mapped; -1 (NegativeScreen) and unknown codes are
                // dropped, so [3] yields an empty set, not Default.
                when(it) {
                    Default.layoutType -> layouts.add(Default)
                    YanXiu.layoutType -> layouts.add(YanXiu)
                    ZhiZi.layoutType -> layouts.add(ZhiZi)
                }
            }
            return layouts
        }
    }

    // 负一屏
    object NegativeScreen: LauncherLayoutType(-1, listOf(AppLayoutType.NegativeScreen, AppLayoutType.Default))
    // 分页样式(乐校)
    object Default: LauncherLayoutType(0, listOf(AppLayoutType.Default))
    // 嵌入样式(研学)
    object YanXiu: LauncherLayoutType(1, listOf(AppLayoutType.Default))
    // 直接展示所有悬浮窗样式(智子)
    object ZhiZi: LauncherLayoutType(2, listOf(AppLayoutType.General, AppLayoutType.Personal))
}
