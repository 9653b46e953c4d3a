package com.zalnerex.launcher.common.data.entity

data class MyQrCode(
    val showResponseParentQrCode: Boolean = false,
    val url: String? = null
) {
    /**
     * Checks only the flag. url is not consulted and may be null.
     */
    fun isShow(): Boolean {
        return showResponseParentQrCode
    }
}
