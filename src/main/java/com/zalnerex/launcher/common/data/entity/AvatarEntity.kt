package com.zalnerex.launcher.common.data.entity

/**
 * An avatar the platform offers: its image path and md5.
 */
data class AvatarEntity(
    val path: String? = null,
    val md5: String? = null
)
