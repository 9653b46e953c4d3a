/*
 * Bundles a user id, a teacher id and a mute length in days, which as a Double can be fractional.
 */
package com.zalnerex.launcher.common.data.entity

data class AIViolationBanRequest(
    var userId: Long? = null,
    var muteDays: Double = 0.0,
    var teacherId: Long? = null
)
