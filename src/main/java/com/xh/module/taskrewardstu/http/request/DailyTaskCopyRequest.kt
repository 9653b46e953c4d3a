/*
 * Wraps an integer repeat switch with a list of daily task create requests that is null by
 * default.
 */
package com.xh.module.taskrewardstu.http.request

data class DailyTaskCopyRequest(
    var repeatSwitch: Int,
    var requestList: List<DailyTaskCreateRequest>? = null
)
