/*
 * Carries a package name and whether it was added, with data-class equality.
 */
package com.zalnerex.launcher.common.event

data class PersonalAppsEvent (
    val packageName: String,
    val isAdd: Boolean
)
