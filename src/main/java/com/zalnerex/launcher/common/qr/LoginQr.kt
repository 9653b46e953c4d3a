package com.zalnerex.launcher.common.qr

/**
 * A login QR code: an account with its password, or a device authorisation code. A QR login
 * started by an operator also carries its login code and the operator's id.
 */
data class LoginQr(
    val account: String? = null,
    val password: String? = null,
    val authCode: String? = null,
    val code: String? = null,
    val operatorId: Long? = null,
    /** A QR that authorises a demo device (authCode) rather than filling in an account. */
    val isDemoMachine: Boolean = false
) {
    /** The id of the operator who issued this QR login. */
    fun getCurrentId(): Long? = operatorId
}
