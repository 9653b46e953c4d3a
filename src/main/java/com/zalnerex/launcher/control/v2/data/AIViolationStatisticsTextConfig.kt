/*
 * Selects the string resource and format arguments for the violation statistics summary. The
 * individual variant passes only the violation count, and the other passes student count then
 * violation count, an order that must match the placeholders in the chosen string.
 */
package com.zalnerex.launcher.control.v2.data

import androidx.annotation.StringRes
import com.zalnerex.launcher.control.R

data class AIViolationStatisticsTextConfig(
    @StringRes val textResId: Int,
    val formatArgs: List<Int>,
) {
    companion object {
        fun create(
            isIndividualViolationWarning: Boolean,
            stuCount: Int,
            violationCount: Int,
        ): AIViolationStatisticsTextConfig {
            // stuCount is ignored in the individual case.
            return if (isIndividualViolationWarning) {
                AIViolationStatisticsTextConfig(
                    textResId = R.string.ai_violation_warning_statistics_person_summary,
                    formatArgs = listOf(violationCount),
                )
            } else {
                AIViolationStatisticsTextConfig(
                    textResId = R.string.ai_violation_warning_statistics_summary,
                    formatArgs = listOf(stuCount, violationCount),
                )
            }
        }
    }
}
