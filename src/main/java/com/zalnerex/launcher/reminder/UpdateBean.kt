/*
 * Holds a nullable update flag that defaults to false when not given.
 */
package com.zalnerex.launcher.reminder

data class UpdateBean(
    val update: Boolean? = false,
)
