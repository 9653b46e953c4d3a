package com.zalnerex.launcher.common.data.entity

data class MyQrCode(
    val showResponseParentQrCode: Boolean = false,
    val url: String? = null
) {
    /**
     * Checks only the flag. url is not consulted and may be null.
     */
    /** The server's QR state (0: not enabled) and whether the user may enable it (0: no). */
    var status: Int? = null
    var canEnable: Int? = null

    fun isShow(): Boolean {
        return showResponseParentQrCode
    }
}
