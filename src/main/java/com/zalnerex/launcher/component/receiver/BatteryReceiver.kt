/*
 * Publishes battery status to collectors through a shared flow that replays the last value, fed by
 * ACTION_BATTERY_CHANGED broadcasts once register has run and by refresh calls. Both paths launch
 * on ThreadPlugins.myScope, store the newest status in batteryStatusTemp and then emit it, so a
 * collector that arrives late still gets the latest value. refresh sends the cached value again,
 * or reads it first from the application context when nothing has been cached yet.
 */
package com.zalnerex.launcher.component.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.util.BatteryStatus
import com.zalnerex.launcher.common.util.SystemUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BatteryReceiver : BroadcastReceiver() {
    companion object {

        /**
         * Latest status, written by both onReceive and refresh and read by refresh to skip a fresh
         * lookup.
         */
        var batteryStatusTemp: BatteryStatus? = null

        private val batteryStatusFlow by lazy {
            MutableSharedFlow<BatteryStatus>(
                replay = 1
            )
        }
        /**
         * Read-only view of the same flow, so collectors cannot emit into it.
         */
        val batteryStatus: Flow<BatteryStatus> by lazy {
            batteryStatusFlow
        }

        fun register(context: Context) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
            context.registerReceiver(BatteryReceiver(), intentFilter)
        }

        /**
         * 主动刷新电池状态
         */
        fun refresh() {
            // Launched because emit suspends and refresh is called from non-suspending code.
            ThreadPlugins.myScope.launch {
                if (batteryStatusTemp != null) {
                    batteryStatusFlow.emit(batteryStatusTemp!!)
                } else  {
                    batteryStatusTemp = SystemUtil.getBatteryPercent(XhApplication.mContext)
                    batteryStatusFlow.emit(batteryStatusTemp!!)
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                ThreadPlugins.myScope.launch {
                    batteryStatusTemp = SystemUtil.getBatteryPercent(intent)
                    // A null result from the intent is not emitted, and the flow keeps its
                    // previous value.
                    batteryStatusTemp?.let { batteryStatusFlow.emit(it) }
                }
            }
        }
    }

}
