package com.pribelio.push.receive.bean

/**
 * 平台转发的推送外层：用户和内容（payload 为 PushMsgBean 的 JSON）
 */
class PushWrapBean {
    var userId: String? = null
    var payload: String? = null

    override fun toString(): String {
        return "PushWrapBean(userId=$userId, payload=$payload)"
    }
}
