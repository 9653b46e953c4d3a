package com.zalnerex.launcher.config

import com.zalnerex.launcher.common.config.Permission

/**
 * One developer setting: a permission bit flag, its label and whether the stored permission holds it.
 */
data class ConfigProperty(
    val propertyId: Long,
    val propertyName: String,
    var isEnable: Boolean = Permission.checkPermission(propertyId)
)
