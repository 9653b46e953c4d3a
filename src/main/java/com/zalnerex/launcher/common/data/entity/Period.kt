package com.zalnerex.launcher.common.data.entity

/**
 * 一天内的时段，start 与 end 为距当天零点的分钟数，例如 510 为 08:30。
 */
data class Period(var start: Int, var end: Int)
