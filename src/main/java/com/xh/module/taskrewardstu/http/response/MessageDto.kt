/*
 * A serializable message entry whose itemType is fixed at 0, so a mixed list can tell messages
 * from other entries.
 */
package com.xh.module.taskrewardstu.http.response

import java.io.Serializable

data class MessageDto(
    var messageId: String? = null,
    var studentId: Long? = null, // 学童id
    var studentName: String? = null,
    var userId: Long? = null, // 用户id
    var userName: String? = null,
    var startDateTime: Long? = null,
    var content: String,
    var state: Int = 1,
    var createTime: Long = 0,
    var updateTime: Long = 0,
) : QuickMultipleEntity(), Serializable {
    override val itemType: Int get() = 0
}
