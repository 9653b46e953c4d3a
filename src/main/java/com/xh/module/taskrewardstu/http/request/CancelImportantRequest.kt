/*
 * Pairs a student task id with a start date-time; both fields are required.
 */
package com.xh.module.taskrewardstu.http.request

data class CancelImportantRequest (
    var startDateTime: Long,
    var studentTaskId: String
)
