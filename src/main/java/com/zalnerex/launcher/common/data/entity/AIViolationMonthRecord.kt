/*
 * One student's row holding monthly violation and ban counts plus a history violation count, all
 * zero by default.
 */
package com.zalnerex.launcher.common.data.entity

data class AIViolationMonthRecord(
    var studentId: Long = 0,
    var studentName: String? = null,
    var monthViolationCount: Int = 0,
    var monthBanCount: Int = 0,
    var historyViolationCount: Int = 0
)
