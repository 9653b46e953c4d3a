/*
 * A request for a repeat check whose fields all default to null, so any subset can be set by name.
 */
package com.xh.module.taskrewardstu.http.request

data class RepeatCheckReq(
    var qualityType: Int? = null,
    var startDayTime: Long? = null,
    var studentId: Long? = null,
    var studentTaskId: String? = null,
    var taskName: String? = null,
    var type: Int? = null,
    var operateType: Int? = null
)
