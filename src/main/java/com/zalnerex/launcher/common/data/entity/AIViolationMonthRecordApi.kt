/*
 * Per-student record of mute, monthly and total violation counts, defaulting to zero or null.
 */
package com.zalnerex.launcher.common.data.entity

data class AIViolationMonthRecordApi(
    var studentId: Long = 0,
    var studentName: String? = null,
    var muteCount: Int = 0,
    var monthlyViolationCount: Int = 0,
    var totalViolationCount: Int = 0
)
