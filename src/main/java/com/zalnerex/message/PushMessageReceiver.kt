/*
 * Base receiver that turns the SDK's local broadcasts into two callbacks: message payloads go to
 * onReceiveMessageData and authorization results go to onReceiveAuth. Subclasses implement both
 * and register with createIntentFilter, which lists exactly the two actions processIntent handles.
 */
package com.zalnerex.message

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.zalnerex.message.sdk.PushActionHelper

/**
 * 消息接收者
 *
 * 用于对服务端推送的消息做二次处理【首次回调连接成功或失败】
 * 1、蒲公英消息管道会将所有消息推送业务通过该接口做二次分发
 */
abstract class PushMessageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        //如果收到业务方调用自行分发消息
        if(context != null && intent != null) {
            processIntent(context, intent)
        }
    }

    /**
     * 处理意图
     */
    private fun processIntent(context: Context, intent: Intent) {
        // Intents without extras are dropped, and an action other than the two below falls through
        // the when, so no callback fires.
        val bundle: Bundle = intent.extras ?: return
        val action = intent.action
        when (action) {
            PushActionHelper.ACTION_MESSAGE -> {
                val data: String? = bundle.getString(PushActionHelper.KEY_MESSAGE)
                onReceiveMessageData(context, data)
            }
            PushActionHelper.ACTION_AUTH -> {
                // getInt yields 0 when the code extra is absent.
                val code: Int = bundle.getInt(PushActionHelper.KEY_CODE)
                val exception: String? = bundle.getString(PushActionHelper.KEY_CLIENT_ID)
                onReceiveAuth(context, code, exception)
            }
        }
    }

    abstract fun onReceiveMessageData(context: Context, messageList: String?)

    abstract fun onReceiveAuth(context: Context, code: Int, clientId: String?)

    companion object{
        // PushActionHelper sends through LocalBroadcastManager, so register this filter there; a
        // plain Context.registerReceiver would not receive these intents.
        fun createIntentFilter(): IntentFilter {
            val intentFilter = IntentFilter()
            intentFilter.addAction(PushActionHelper.ACTION_MESSAGE)
            intentFilter.addAction(PushActionHelper.ACTION_AUTH)
            return intentFilter
        }
    }
}
