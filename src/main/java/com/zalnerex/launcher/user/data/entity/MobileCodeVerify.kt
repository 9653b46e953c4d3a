/*
 * Holds a mobile number and SMS code; tenantCode defaults to SessionData.getPlatformMode() when
 * omitted.
 */
package com.zalnerex.launcher.user.data.entity

import com.zalnerex.launcher.data.cache.SessionData

data class MobileCodeVerify(
    val mobile: String,
    val smsCode: String,
    val codeUsage: Int,
    val tenantCode: String = SessionData.getPlatformMode()
)
