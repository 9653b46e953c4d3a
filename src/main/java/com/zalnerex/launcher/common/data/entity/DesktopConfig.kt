/*
 * Describes a desktop image together with an md5 string and a useOnly flag.
 */
package com.zalnerex.launcher.common.data.entity

data class DesktopConfig(val image: String? = null, val md5: String? = null, val useOnly: Boolean? = false)
