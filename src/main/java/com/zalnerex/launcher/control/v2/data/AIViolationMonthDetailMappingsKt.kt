/*
 * Converts network responses for the monthly violation view into the models used by the page and
 * the ban dialog. The month response becomes a summary plus one record per student. The student
 * mute detail is merged with the record the user picked, which supplies id and name when the
 * response lacks them.
 */
@file:JvmName("AIViolationMonthDetailMappingsKt")

package com.zalnerex.launcher.control.v2.data

import com.zalnerex.launcher.common.data.entity.AIViolationBanDialogData
import com.zalnerex.launcher.common.data.entity.AIViolationMonthDetailApiResponse
import com.zalnerex.launcher.common.data.entity.AIViolationMonthDetailResponse
import com.zalnerex.launcher.common.data.entity.AIViolationMonthRecord
import com.zalnerex.launcher.common.data.entity.AIViolationMonthSummary
import com.zalnerex.launcher.common.data.entity.AIViolationStudentMuteDetailResponse

/**
 * Renames API fields: violationUserCount becomes violationStudentCount, muteUserCount becomes
 * banStudentCount, muteCount becomes monthBanCount, and totalViolationCount becomes
 * historyViolationCount.
 */
internal fun AIViolationMonthDetailApiResponse.toPageModel(): AIViolationMonthDetailResponse {
    // Records keep the order of studentList and are collected into a new mutable list.
    return AIViolationMonthDetailResponse(
        summary = AIViolationMonthSummary(
            violationStudentCount = overview.violationUserCount,
            violationCount = overview.violationCount,
            banStudentCount = overview.muteUserCount,
        ),
        records = studentList.map { item ->
            AIViolationMonthRecord(
                studentId = item.studentId,
                studentName = item.studentName,
                monthViolationCount = item.monthlyViolationCount,
                monthBanCount = item.muteCount,
                historyViolationCount = item.totalViolationCount,
            )
        }.toMutableList()
    )
}

/**
 * Counts, mute state and end time always come from the response; only id and name can fall back to
 * the record.
 */
internal fun AIViolationStudentMuteDetailResponse.toDialogData(
    record: AIViolationMonthRecord,
): AIViolationBanDialogData {
    return AIViolationBanDialogData(
        studentId = studentId.takeIf { it > 0 } ?: record.studentId,
        studentName = studentName ?: record.studentName,
        monthViolationCount = violationCount,
        monthBanCount = muteCount,
        currentMuted = currentMuted,
        muteEndTime = muteEndTime,
    )
}
