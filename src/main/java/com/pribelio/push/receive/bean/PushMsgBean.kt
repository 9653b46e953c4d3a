package com.pribelio.push.receive.bean

/**
 * 模块推送内容：消息类型和模块自己的消息
 */
class PushMsgBean {
    var msgType: String? = null
    var selfMsg: String? = null

    override fun toString(): String {
        return "PushMsgBean(msgType=$msgType, selfMsg=$selfMsg)"
    }
}
