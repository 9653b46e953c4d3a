/*
 * One student's violation and mute counts, a current-mute flag, and an optional mute end time.
 */
package com.zalnerex.launcher.common.data.entity

data class AIViolationStudentMuteDetailResponse(
    var studentId: Long = 0,
    var studentName: String? = null,
    var violationCount: Int = 0,
    var muteCount: Int = 0,
    var currentMuted: Boolean = false,
    var muteEndTime: Long? = null
)
