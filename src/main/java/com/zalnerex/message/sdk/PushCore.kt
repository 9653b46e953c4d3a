/*
 * Owns the single push client and the broadcast receivers around it, and is the one place the rest
 * of the SDK goes through to reach the connection. initialize validates the config, re-registers
 * the alarm and screen receivers, starts network observation, replaces any old client and sends
 * the alarm broadcast. Every other method does nothing, or returns false, unless initialize has
 * succeeded and closeSocket has not been called since, because each checks isInit and a non-null
 * client first.
 */
package com.zalnerex.message.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalnerex.message.sdk.client.IClient
import com.zalnerex.message.sdk.client.PushClient
import com.zalnerex.message.sdk.proto.Proto
import com.zalnerex.message.sdk.receiver.AlarmWalkman
import com.zalnerex.message.sdk.receiver.PushAlarmReceiver
import com.zalnerex.message.sdk.receiver.PushScreenReceiver
import com.zalnerex.message.utils.PnLog

/**
 * 消息推送核心管理器
 * @Description: 内核管理
 */
object PushCore {

    /**
     * Null until the first successful initialize; later calls close and replace it.
     */
    private var pushClient: IClient? = null

    private var isInit: Boolean = false

    /**
     * Volatile so writes from one thread are visible to readers on other threads without locking.
     */
    @Volatile
    var isScreenOn: Boolean = true


    // 闹钟步行者
    private val walkman = AlarmWalkman()

    //定时器接收器【 开启socket时，发送的广播】
    private val pushAlarmReceiver: PushAlarmReceiver = PushAlarmReceiver(walkman)
    //屏幕状态接收器
    private val pushScreenReceiver = PushScreenReceiver()

    /**
     * 创建客户端，并构建底层连接
     * @return 是否初始化成功
     */
    fun initialize(): Boolean {
        val config = PushConstants.pushConfig
        PnLog.i(PushConstants.TAG, "检测推送配置～～")
        if (config == null) {
            PnLog.e(PushConstants.TAG, "推送配置不可为null!!")
            return false
        }
        // An invalid config returns false before isInit is set, leaving any previous state
        // untouched.
        if(!config.checkArgs()){
            return false
        }
        isInit = true
        val context: Context = PushConstants.pushConfig!!.context
        // 前置广播
        val intentFilter = PushAlarmReceiver.intentFilter
        var oldGuardReceiver: BroadcastReceiver?  = pushAlarmReceiver
        try {
            // Unregistering first prevents a double registration when initialize runs again; when
            // the receiver is not registered, as on the first call, the thrown exception is
            // ignored.
            context.unregisterReceiver(oldGuardReceiver)
        } catch (ignore: Exception) {
        }
        context.registerReceiver(pushAlarmReceiver, intentFilter)
        //屏幕广播
        oldGuardReceiver = pushScreenReceiver
        try {
            context.unregisterReceiver(oldGuardReceiver)
        } catch (ignore: Exception) {
        }
        pushScreenReceiver.register(context)

        // 观察wifi变化
        NetworkObserver.observe(PushConstants.pushConfig!!.context)

        //关闭旧的连接
        val oldPushClient = pushClient
        // The old client is closed before the new one connects, so two live connections are not
        // kept.
        oldPushClient?.close()
        // 创建客户端
        val newPushClient: IClient = PushClient(config, walkman)
        // 连接客户端
        newPushClient.connect()
        pushClient = newPushClient
        // Sent after the alarm receiver is registered above, as a system-wide broadcast rather
        // than a local one.
        PushConstants.pushConfig!!.context.sendBroadcast(Intent(PushAlarmReceiver.ACTION))
        // 创建连接成功！
        return true
    }

    /**
     * 连接服务端
     * @Description: 获取节点数据，并连接服务端
     */
    fun connect() {
        if (isInit) {
            // 连接客户端
            if (pushClient != null) {
                pushClient!!.connect()
            }
        }
    }

    /**
     * 重连
     * @param delayTimeMillis 延迟时长
     * @param forceClose 是否强制关闭
     */
    fun reconnect(delayTimeMillis: Long, forceClose: Boolean = false) {
        if (isInit) {
            if (pushClient != null) {
                pushClient!!.reconnect(delayTimeMillis, forceClose)
            }
        }
    }

    /**
     * 关闭socket
     */
    fun closeSocket() {
        // Clearing isInit first makes connect, reconnect, heartbeat and the rest no-ops until
        // initialize succeeds again; the client object itself is kept.
        isInit = false
        pushClient?.close()
    }

    /**
     * @Description: 是否已连接
     * @return : true:已连接  false:未连接
     */
    fun isConnected(): Boolean {
        if (isInit) {
            if (pushClient != null) {
                return pushClient!!.isConnected()
            }
        }
        return false
    }

    /**
     * 发送心跳包
     */
    fun heartbeat() {
        if (isInit) {
            if (pushClient != null) {
                pushClient!!.heartbeat()
            }
        }
    }

    /**
     * 检测链接状态
     */
    fun checkConnectStatus() {
        if (isInit) {
            if (pushClient != null) {
                pushClient!!.checkConnect();
            }
        }
    }

    /**
     * 发送消息
     * @param proto 消息体
     * @return
     */
    fun send(proto: Proto): Boolean {
        if (isInit) {
            if (pushClient != null) {
                return pushClient!!.send(proto)
            }
        }
        return false
    }

    /**
     * 网络变化回调
     */
    fun onNetworkChange(isConnected: Boolean) {
        if (isInit) {
            if (pushClient != null) {
                pushClient!!.onNetworkChange(isConnected)
            }
        }
    }
}
