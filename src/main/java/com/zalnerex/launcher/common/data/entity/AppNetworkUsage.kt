/*
 * One app's package name, version, install date and total data as a Float.
 */
package com.zalnerex.launcher.common.data.entity

data class AppNetworkUsage(
    var appVersion: String?,
    var installDate: Long?,
    var packageName: String,
    var totalData: Float
)
