/*
 * Immutable value grouping a new password with logon name, mobile, tenant code, token and type.
 */
package com.zalnerex.launcher.user.data.entity

data class ResetPassword(
    val logonName: String,
    val mobile: String,
    val newPassword: String,
    val tenantCode: String,
    val token: String,
    val type: Int
)
