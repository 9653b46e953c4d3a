/*
 * Holds three monthly totals (violations, violating users, muted users), each starting at zero.
 */
package com.zalnerex.launcher.common.data.entity

data class AIViolationMonthOverviewApi(
    var violationCount: Int = 0,
    var violationUserCount: Int = 0,
    var muteUserCount: Int = 0
)
