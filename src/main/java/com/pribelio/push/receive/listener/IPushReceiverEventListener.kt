package com.pribelio.push.receive.listener

import android.content.Context

/**
 * 模块推送消息回调
 */
interface IPushReceiverEventListener {
    fun onReceiverMsg(context: Context, userId: String?, msgType: String?, pushMsg: String?)
}
