/*
 * Carries per-app usage records for one device, user and SIM card.
 */
package com.zalnerex.launcher.common.data.entity

data class MobileNetworkRecordRequest(
    var data: List<AppData>?,
    var deviceId: String?,
    var userId: Long?,
    var requestId: String,
    var simICCID: String?,
    var type: Int = 1
)
