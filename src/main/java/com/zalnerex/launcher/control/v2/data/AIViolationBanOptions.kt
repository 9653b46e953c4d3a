/*
 * Holds the fixed list of ban lengths offered to the UI and maps a minute value back to its
 * position in that list. The label list and the option list share one order, so an index chosen
 * from the labels picks the matching option, and defaultIndex gives the starting selection.
 */
package com.zalnerex.launcher.control.v2.data

object AIViolationBanOptions {
    // 本地预置的禁言时长选项。
    val options: List<AIViolationBanDurationOption> = listOf(
        AIViolationBanDurationOption(label = "0天", durationMinutes = 0),
        AIViolationBanDurationOption(label = "0.5天", durationMinutes = 720),
        AIViolationBanDurationOption(label = "1天", durationMinutes = 1440),
        AIViolationBanDurationOption(label = "1.5天", durationMinutes = 2160),
        AIViolationBanDurationOption(label = "2天", durationMinutes = 2880),
        AIViolationBanDurationOption(label = "3天", durationMinutes = 4320),
        AIViolationBanDurationOption(label = "7天", durationMinutes = 10080),
        AIViolationBanDurationOption(label = "30天", durationMinutes = 43200),
        AIViolationBanDurationOption(label = "60天", durationMinutes = 86400),
        AIViolationBanDurationOption(label = "一年", durationMinutes = 365 * 24 * 60L),
    )

    // UI 默认值：优先选中 1.5 天，不在候选项中时回退到第一项。
    const val DEFAULT_DURATION_MINUTES: Long = 2160

    /**
     * Labels come out in the same order as options, so a selected label's index can be used on
     * options directly.
     */
    fun labels(): List<String> = options.map { it.label }

    fun defaultIndex(durationMinutes: Long): Int {
        // Example: defaultIndex(DEFAULT_DURATION_MINUTES) finds 2160 at index 3; a value not in
        // the list, such as 100, gives 0, the zero-minute entry.
        val target = options.indexOfFirst { it.durationMinutes == durationMinutes }
        return if (target >= 0) target else 0
    }
}
