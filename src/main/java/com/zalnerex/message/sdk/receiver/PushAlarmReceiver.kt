/*
 * Handles the alarm broadcast by first rescheduling the next alarm through AlarmWalkman. It then
 * holds a partial wake lock while a background thread reconnects or checks the push connection.
 * Since each receipt schedules the next one, a single alarm starts a repeating chain.
 */
package com.zalnerex.message.sdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zalnerex.message.sdk.PushConstants
import com.zalnerex.message.sdk.PushCore
import com.zalnerex.message.utils.PnLog
import com.zalnerex.message.utils.WakeLockUtil

class PushAlarmReceiver(val walkman: AlarmWalkman) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        //设置下次唤醒的时间
        nextWakeupTime =
            System.currentTimeMillis() + (PushConstants.pushConfig?.heartbeatPeriod
                ?: 60 * 1000L) * 2
        // The next wakeup is now plus twice the heartbeat period, or now plus 120000 ms when no
        // config is present (60000 × 2).
        walkman.wakeup(context, nextWakeupTime)

        // wake lock
        val wakeLock = WakeLockUtil.newPartialWakeLock(context)
        // The 10 s timeout frees the lock even if the thread stalls; the thread also releases it
        // when done.
        WakeLockUtil.acquire(wakeLock, 10 * 1000L)

        //子线程做事情
        Thread {
            kotlin.run {
                //1、检测连接，如果未连接则重连
                if (!PushCore.isConnected()) {
                    PnLog.v("PnMessage[]", "PushAlarmReceiver 当前断开，立马重连")
                    PushCore.reconnect(0)
                } else {
                    PnLog.v("PnMessage[]", "PushAlarmReceiver 检测连接状态")
                    PushCore.checkConnectStatus()
                }
            }
            WakeLockUtil.release(wakeLock)
        }.start()
    }

    companion object {
        // 广播Action
        const val ACTION = "com.xueha.message.sdk.PushAlarmReceiver"
        /**
         * Lives in the companion, so it is shared by every receiver instance.
         */
        private var nextWakeupTime = 0L//下一次唤醒的时间

        val intentFilter: IntentFilter
            get() = IntentFilter(ACTION)
    }
}
