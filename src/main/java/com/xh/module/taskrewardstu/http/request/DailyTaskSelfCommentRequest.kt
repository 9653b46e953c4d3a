/*
 * Carries a student's self-comment on a daily task, with its type, start time and picture URLs.
 */
package com.xh.module.taskrewardstu.http.request

data class DailyTaskSelfCommentRequest(
    var comment: Int,
    var localId: String,
    var startDateTime: Long,
    var studentTaskId: String,
    var type: Int,
    var pictureUrlList:List<String>
)
