/*
 * Month totals for violating students, violations and banned students, all defaulting to zero.
 */
package com.zalnerex.launcher.common.data.entity

data class AIViolationMonthSummary(
    var violationStudentCount: Int = 0,
    var violationCount: Int = 0,
    var banStudentCount: Int = 0
)
