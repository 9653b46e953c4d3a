package com.zalnerex.launcher.common.constants

/**
 * 平台下发的应用数据操作权限（AppConfig.permission）。
 */
enum class AppPermission(val code: Int) {
    /** 仅可清除数据/缓存 */
    CLEAR_ONLY(1),

    /** 可清除并卸载 */
    CLEAR_AND_DELETE(2)
}
