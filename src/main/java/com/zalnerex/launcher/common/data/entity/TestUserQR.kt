/*
 * Immutable value pairing a URL with a showResponseParentQrCode flag.
 */
package com.zalnerex.launcher.common.data.entity

data class TestUserQR(
    val showResponseParentQrCode: Boolean,
    val url: String
)
