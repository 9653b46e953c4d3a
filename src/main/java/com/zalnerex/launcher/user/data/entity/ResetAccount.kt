/*
 * Immutable holder of an account, its credential, native account type and user id.
 */
package com.zalnerex.launcher.user.data.entity

data class ResetAccount(
    val account: String,
    val credential: String,
    val nativeAccountType: Int,
    val userId: Long
)
