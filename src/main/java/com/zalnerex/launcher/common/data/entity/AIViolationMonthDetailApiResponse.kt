/*
 * Pairs one overview of monthly totals with a mutable list of per-student records; both start
 * empty, so a no-argument instance is valid.
 */
package com.zalnerex.launcher.common.data.entity

data class AIViolationMonthDetailApiResponse(
    var overview: AIViolationMonthOverviewApi = AIViolationMonthOverviewApi(),
    var studentList: MutableList<AIViolationMonthRecordApi> = mutableListOf()
)
