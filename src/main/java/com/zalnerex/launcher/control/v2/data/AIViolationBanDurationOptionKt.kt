/*
 * Display helpers that turn month records, mute end times and ban minutes into a highlight flag,
 * status words, a countdown hint and day counts.
 */
@file:JvmName("AIViolationBanDurationOptionKt")

package com.zalnerex.launcher.control.v2.data

import com.zalnerex.launcher.common.data.entity.AIViolationMonthRecord
import kotlin.math.ceil

internal fun AIViolationMonthRecord.shouldHighlight(): Boolean {
    return monthBanCount > 0
}

internal fun formatMuteResetHint(
    muteEndTime: Long?,
    nowMillis: Long = System.currentTimeMillis(),
): String? {
    val endTime = muteEndTime ?: return null
    val diffMillis = endTime - nowMillis
    if (diffMillis <= 0L) {
        return "即将结束"
    }
    // 禁言剩余时间向上取整，避免展示 0 天误导用户。
    val remainDays = ceil(diffMillis / (24f * 60f * 60f * 1000f)).toInt().coerceAtLeast(1)
    return "${remainDays}天后结束"
}

internal fun Boolean.statusText(): String {
    return if (this) "禁言" else "正常"
}

/**
 * 1440 is the minutes in a day, so 2160 minutes becomes 1.5.
 */
internal fun Long.toMuteDays(): Double {
    return this / 1440.0
}
