/*
 * Mutable holder for one student's id, name, monthly violation and ban counts, and mute state;
 * muteEndTime stays null unless set.
 */
package com.zalnerex.launcher.common.data.entity

data class AIViolationBanDialogData(
    var studentId: Long = 0,
    var studentName: String? = null,
    var monthViolationCount: Int = 0,
    var monthBanCount: Int = 0,
    var currentMuted: Boolean = false,
    var muteEndTime: Long? = null
)
