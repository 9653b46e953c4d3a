/*
 * Tracks screen on and off in PushCore.isScreenOn and reacts to each change. A heartbeat is sent
 * whenever the connection is up. Only on screen-on, a reconnect is queued at once if disconnected,
 * or an offline-message pull after 10 s if connected.
 */
package com.zalnerex.message.sdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zalnerex.message.sdk.PushCmd
import com.zalnerex.message.sdk.PushCore
import com.zalnerex.message.sdk.task.PushTaskExecutor
import com.zalnerex.message.utils.PnLog

class PushScreenReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        intent.action?.apply {
            // Any action other than SCREEN_ON sets the flag to false.
            PushCore.isScreenOn = Intent.ACTION_SCREEN_ON == this
            //处理非静态广播-亮灭屏事件
            PnLog.d(
                "PnMessage[]",
                "检测到屏幕: " + if (PushCore.isScreenOn) "亮屏" else "熄灭屏"
            )
            if (PushCore.isConnected()) {
                PushCore.heartbeat()
            }
            // Screen-off stops after the heartbeat, so nothing is queued while the screen is dark.
            if (Intent.ACTION_SCREEN_OFF == this) {
                return
            }
            if (!PushCore.isConnected()) {
                // PushTaskExecutor.execute drops any pending message with the same code first, so
                // repeated screen-on events leave only one queued.
                PushTaskExecutor.execute(PushCmd.CMD_RECONNECT, 0) // 建立连接
            } else {
                PushTaskExecutor.execute(PushCmd.CMD_PULL_OFFLINE_MSG, 10_000) // 拉取消息
            }
        }

    }

    /**
     * 动态注册：亮灭屏广播
     * */
    fun register(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF) //关屏
        intentFilter.addAction(Intent.ACTION_SCREEN_ON) //开屏
        //在AndroidManifest.xml中注册的BroadcastReceiver不能接收此类广播事件，必须使用动态注册才能接收
        context.registerReceiver(this, intentFilter)
    }

}
