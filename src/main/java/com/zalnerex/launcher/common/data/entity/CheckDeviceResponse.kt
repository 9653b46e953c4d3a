package com.zalnerex.launcher.common.data.entity

/** The platform's answer to the device check: its service version and the extra login types it allows. */
data class CheckDeviceResponse(
    val serviceVersionCode: String? = null,
    val additionalLogonAuthorizations: Set<Int>? = null
)
