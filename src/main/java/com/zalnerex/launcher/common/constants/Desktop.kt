/*
 * Tells default and study desktops apart by integer config, -1 or 11.
 */
package com.zalnerex.launcher.common.constants

sealed class Desktop(val config: Int) {
    // 默认桌面
    class DefaultDesktop: Desktop(-1)
    // 学习桌面
    class StudyDesktop: Desktop(11)
}
