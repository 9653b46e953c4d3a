package com.zalnerex.launcher.common.qr

/** A login QR code: an account with its password, or a device authorisation code. */
data class LoginQr(
    val account: String? = null,
    val password: String? = null,
    val authCode: String? = null
)
