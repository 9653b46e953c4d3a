/*
 * Produces local sample data for the monthly violation view and simulates ban submissions against
 * it. Each month is built once and kept in an in-memory map under a year-month key, so repeated
 * reads of a month return the same records. submitBan edits those cached records, so later reads
 * reflect the change. Callers always receive deep copies, so edits on a returned object never
 * reach the cache, and both public methods are synchronized on the object to guard the shared map.
 */
package com.zalnerex.launcher.control.v2.data

import com.zalnerex.launcher.common.data.entity.AIViolationMonthDetailResponse
import com.zalnerex.launcher.common.data.entity.AIViolationMonthRecord
import com.zalnerex.launcher.common.data.entity.AIViolationMonthSummary

object AIViolationMonthDetailMockData {
    // 本地假数据开关。
    const val ENABLED: Boolean = false

    // 1 月返回空数据。
    private const val EMPTY_MONTH = 1

    // 简易缓存，保证同月二次进入时数据稳定。
    private val cache = mutableMapOf<String, AIViolationMonthDetailResponse>()

    @Synchronized
    fun getMonthDetail(year: Int, month: Int): AIViolationMonthDetailResponse {
        // Year and month together form the key, so the same month in different years is cached
        // separately.
        val key = "$year-$month"
        val response = cache.getOrPut(key) { createMonthDetail(year, month) }
        return deepCopy(response)
    }

    @Synchronized
    fun submitBan(studentId: Long?, durationMinutes: Long): Boolean {
        if (studentId == null) return false
        // Every cached month that holds the student is updated, not just one; months not yet
        // requested are built fresh later and do not see the ban.
        cache.values.forEach { month ->
            month.records.firstOrNull { it.studentId == studentId }?.apply {
                if (durationMinutes <= 0) {
                    // 取消禁言时，更新月度禁言次数为最新状态（0）。
                    monthBanCount = 0
                } else if (monthBanCount <= 0) {
                    // 本地演示：新增禁言后至少显示 1 次。
                    monthBanCount = 1
                }
                // The summary's ban count is recomputed from the records after each change, so it
                // always equals the number of records with a positive monthBanCount.
                month.summary.banStudentCount = month.records.count { record -> record.monthBanCount > 0 }
            }
        }
        return true
    }

    private fun createMonthDetail(year: Int, month: Int): AIViolationMonthDetailResponse {
        // Month 1 of any year yields a default summary and no records, giving an empty result.
        if (month == EMPTY_MONTH) {
            return AIViolationMonthDetailResponse(
                summary = AIViolationMonthSummary(),
                records = mutableListOf(),
            )
        }

        val records = mutableListOf(
            AIViolationMonthRecord(1001L, "测试学生1", 5, 0, 21),
            AIViolationMonthRecord(1002L, "测试学生2", 4, 1, 17),
            AIViolationMonthRecord(1003L, "测试学生3", 3, 0, 7),
            AIViolationMonthRecord(1004L, "测试学生4", 2, 1, 22),
            AIViolationMonthRecord(1005L, "测试学生5", 1, 0, 16),
            AIViolationMonthRecord(1006L, "测试学生6", 1, 0, 18),
            AIViolationMonthRecord(1007L, "测试学生7", 1, 0, 12),
            AIViolationMonthRecord(1008L, "测试学生8", 1, 0, 8),
            AIViolationMonthRecord(1009L, "测试学生9", 1, 0, 4),
            AIViolationMonthRecord(1010L, "测试学生10", 1, 0, 6),
        )
        // violationStudentCount and violationCount are fixed, while banStudentCount is counted
        // from the records with the same rule submitBan uses.
        return AIViolationMonthDetailResponse(
            summary = AIViolationMonthSummary(
                violationStudentCount = 10,
                violationCount = 20,
                banStudentCount = records.count { it.monthBanCount > 0 },
            ),
            records = records,
        )
    }

    /**
     * Copies the summary and every record as well as the outer object; a data class copy alone
     * would share the summary and list with the cache.
     */
    private fun deepCopy(source: AIViolationMonthDetailResponse): AIViolationMonthDetailResponse {
        return source.copy(
            summary = source.summary.copy(),
            records = source.records.map { it.copy() }.toMutableList(),
        )
    }
}
