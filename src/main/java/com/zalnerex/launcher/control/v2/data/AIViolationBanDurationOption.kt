/*
 * Pairs a display label with a ban length given in minutes.
 */
package com.zalnerex.launcher.control.v2.data

data class AIViolationBanDurationOption(
    val label: String,
    val durationMinutes: Long,
)
