/*
 * Receives push callbacks and hands the message type and body to PushUtil.onPushData, which routes
 * them.
 */
package com.xh.module.taskrewardstu.modules.reciver

import android.content.Context

import com.pribelio.push.receive.listener.IPushReceiverEventListener

class PlatformPushReceiverEventImpl : IPushReceiverEventListener {
    companion object {
        const val PUSH_ACTION: String = "com.xh.push.message.trans.com.xh.taskrewardstu"
    }

    override fun onReceiverMsg(
        context: Context,
        userId: String?,
        msgType: String?,
        pushMsg: String?
    ) {
        // The userId argument is not passed on.
        PushUtil.onPushData(context, msgType, pushMsg)
    }
}
