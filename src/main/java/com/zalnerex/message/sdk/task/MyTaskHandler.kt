/*
 * Runs on the looper it is given and maps each PushCmd code, sent as a message's what, to a
 * PushCore action. The actions are initialize, close the socket, connect, send a PullProto, or
 * force a reconnect after a connect timeout. Codes not listed are ignored.
 */
package com.zalnerex.message.sdk.task

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.zalnerex.message.sdk.PushCmd
import com.zalnerex.message.sdk.PushCore
import com.zalnerex.message.sdk.proto.PullProto
import com.zalnerex.message.utils.PnLog

/**
 * 定时任务
 * */
internal class MyTaskHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg?.what) {
            PushCmd.CMD_INITIALIZE -> {//初始化
                PushCore.initialize()
            }
            PushCmd.CMD_CLOSE -> {//关闭连接
                PushCore.closeSocket()
            }
            PushCmd.CMD_RECONNECT -> {//建立连接
                PushCore.connect()
            }
            PushCmd.CMD_PULL_OFFLINE_MSG -> {//拉取消息
                PnLog.i("PnMessage[]", "拉取离线消息")
                // 准备发送拉取消息的包
                val proto = PullProto()
                PushCore.send(proto)
            }
            PushCmd.CMD_CHECK_CONNECT_TIMEOUT -> {// 重连
                PnLog.i("PnMessage[]", "检测到连接超时，标记为断开，立即执行重连")
                // Reconnects with zero delay; the extra true argument is passed only on this
                // timeout path.
                PushCore.reconnect(0, true)
            }

        }
    }
}
