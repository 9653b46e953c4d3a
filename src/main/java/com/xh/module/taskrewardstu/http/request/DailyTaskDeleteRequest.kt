package com.xh.module.taskrewardstu.http.request

/**
 * 删除任务请求体
 * @param localId 本地任务id
 * @param startDateTime 开始日期
 * @param studentTaskId 任务id
 */
data class DailyTaskDeleteRequest(
    var localId: String,
    var startDateTime: Long,
    var studentTaskId: String,
)
