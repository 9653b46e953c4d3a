/*
 * Bundles the account, password and login type with the server response.
 */
package com.zalnerex.launcher.data.entity

import com.zalnerex.launcher.common.http.LResponse

data class LoginResult(
    val accountName: String,
    val password: String,
    val loginType: Int,
    val response: LResponse
)
