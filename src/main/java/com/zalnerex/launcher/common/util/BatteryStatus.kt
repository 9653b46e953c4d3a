package com.zalnerex.launcher.common.util

/**
 * 电池状态信息
 */
data class BatteryStatus(
    val percent: Int, // 电量百分比
    val isCharging: Boolean // 是否正在充电
)
