/*
 * Data holder pairing a boolean important flag with student, task, start-time and type fields.
 */
package com.xh.module.taskrewardstu.http.request

data class DailyTaskImportantRequest(
    var important: Boolean,
    var localId: String,
    var startDateTime: Long,
    var studentId: Long,
    var studentTaskId: String,
    var type: Int?// 1 重复的 2 单次的
)
