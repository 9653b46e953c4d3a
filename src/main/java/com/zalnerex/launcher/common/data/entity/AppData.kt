/*
 * Groups per-app network usage entries with optional start and end times.
 */
package com.zalnerex.launcher.common.data.entity

data class AppData(
    var appNetworkUsages: List<AppNetworkUsage>?,
    var startTime: Long?,
    var endTime: Long?,
)
