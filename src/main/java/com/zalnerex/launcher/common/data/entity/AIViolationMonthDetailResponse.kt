/*
 * Pairs a monthly summary with a mutable list of per-student records, both empty by default.
 */
package com.zalnerex.launcher.common.data.entity

data class AIViolationMonthDetailResponse(
    var summary: AIViolationMonthSummary = AIViolationMonthSummary(),
    var records: MutableList<AIViolationMonthRecord> = mutableListOf()
)
