/*
 * Packs authorization results and pushed messages into intents whose actions and extra keys
 * PushMessageReceiver reads, and sends them as local broadcasts within the app process.
 */
package com.zalnerex.message.sdk

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * 消息发送者
 * 用于发送服务端推送的消息
 */
internal object PushActionHelper {
    /**
     * 接收消息通知
     */
    const val ACTION_MESSAGE = "com.zalnerex.message.sdk.ACTION_MESSAGE"

    /**
     * 接收授权结果
     */
    const val ACTION_AUTH = "com.zalnerex.message.sdk.ACTION_AUTH"

    /**
     * 消息
     */
    const val KEY_MESSAGE = "com.zalnerex.message.sdk.KEY_MESSAGE"

    /**
     * 授权结果码
     */
    const val KEY_CODE = "com.zalnerex.message.sdk.KEY_CODE"

    /**
     * 客户端ID
     */
    const val KEY_CLIENT_ID = "com.zalnerex.message.sdk.KEY_CLIENT_ID"
    /**
     * 授权返回
     */
    fun onReceiverAuth(code: Int, clientId: String) {
        val intent = Intent(ACTION_AUTH)
        intent.putExtra(KEY_CODE, code)
        // Stored under KEY_CLIENT_ID, which the receiver reads back and passes on as clientId.
        intent.putExtra(KEY_CLIENT_ID, clientId)
        receiverData(intent)
    }

    /**
     * 发送接收到的消息
     */
    fun onReceiverMessage(message: String) {
        val intent = Intent(ACTION_MESSAGE)
        intent.putExtra(KEY_MESSAGE, message)
        receiverData(intent)
    }

    /**
     * 通过本地广播分发数据
     */
    private fun receiverData(intent: Intent) {
        // pushConfig must already be set by PushApi.initialize, or the !! throws
        // NullPointerException. Local broadcasts reach only receivers registered with
        // LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(PushConstants.pushConfig!!.context).sendBroadcast(intent)
    }

}
