/*
 * Carries a session's duration and timestamps; task name, type and user task id have defaults, but
 * localId must always be given.
 */
package com.xh.module.taskrewardstu.http.request

data class AbsorbedSaveRequest(
    var duration: Long,
    var endTime: Long,
    var startDateTime: Long,
    var startTime: Long,
    var userTaskId: String? = null,
    var taskName: String = "专注",
    var type: Int = 1,
    var localId: String
)
