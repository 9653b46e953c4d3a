package com.zalnerex.launcher.data.util

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.zalnerex.launcher.component.MyLog

/**
 * 与远程协助服务（AssistService）之间的 Messenger 消息。
 */
object IpcHelper {
    private const val TAG = "[Lc]::Assist"

    /** 协助通知：json 放在 "message_key" 中 */
    private const val MSG_ASSIST_NOTIFY = 2000001

    /** 请求服务重新广播当前协助状态 */
    private const val MSG_GET_STATUS = 2000002

    @JvmStatic
    fun sendAssistMessage(messenger: Messenger?, json: String?) {
        send(messenger, Message.obtain(null, MSG_ASSIST_NOTIFY).apply {
            data = Bundle().apply { putString("message_key", json) }
        })
    }

    @JvmStatic
    fun sendGetSTatusMessage(messenger: Messenger?) {
        send(messenger, Message.obtain(null, MSG_GET_STATUS))
    }

    private fun send(messenger: Messenger?, message: Message) {
        if (messenger == null) {
            MyLog.w(TAG, "协助服务未连接，消息未发送: ${message.what}")
            return
        }
        try {
            messenger.send(message)
        } catch (e: RemoteException) {
            MyLog.e(TAG, "发送协助消息失败: ${message.what}", e)
        }
    }
}
