/*
 * Lists home page layout kinds as singleton subclasses, each carrying a fixed integer type from -2
 * to 2.
 */
package com.zalnerex.launcher.common.constants

sealed class AppLayoutType(val type: Int) {
    object NegativeScreen: AppLayoutType(-2)
    // 占位 初始化值
    object Default: AppLayoutType(-1)
    // 通用首页类型
    object General: AppLayoutType(0)
    // 个人首页类型
    object Personal: AppLayoutType(1)
    // 校国策首页类型
    object SchoolNation: AppLayoutType(2)
}
