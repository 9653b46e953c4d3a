package com.zalnerex.launcher.common.data.entity

/** The share types the platform allows for one app. */
data class ShareConfig(
    val packageName: String = "",
    val types: List<String> = emptyList()
)
