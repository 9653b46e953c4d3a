/*
 * Tracks screen state in a StateFlow and reacts to screen-off, screen-on and user-present
 * broadcasts. onReceive sets the state at once, then works in a coroutine: it logs, posts
 * ScreenOffEvent on screen off, and on an unlock where the stored use date is older than today's
 * start it saves the current time and resets poll error info. register takes the starting state
 * from PowerManager.
 */
package com.zalnerex.launcher.component.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager

import com.zalnerex.launcher.common.event.ScreenOffEvent
import com.zalnerex.launcher.common.poll.PollInterfaceManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.greenrobot.eventbus.EventBus

class ScreenReceiver : BroadcastReceiver() {

    companion object {
        private val screenStateEmitFlow by lazy {
            // Starts as ScreenOn until a broadcast or register's check sets another value.
            MutableStateFlow<ScreenState>(ScreenState.ScreenOn)
        }
        val screenState: StateFlow<ScreenState> by lazy {
            screenStateEmitFlow
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The screen state is set here, in broadcast order, before any coroutine runs.
        when (intent?.action) {
            null -> Unit
            Intent.ACTION_SCREEN_OFF -> screenStateEmitFlow.value = ScreenState.ScreenOff
            Intent.ACTION_USER_PRESENT -> screenStateEmitFlow.value = ScreenState.UserPresent
            else -> screenStateEmitFlow.value = ScreenState.ScreenOn
        }
        ThreadPlugins.myScope.launchInMulti {
            // A null action returns from the coroutine, so nothing is logged or posted.
            when (intent?.action ?: return@launchInMulti) {
                Intent.ACTION_SCREEN_OFF -> {
                    MyLog.i("[Lc]::", "屏幕锁屏: ACTION_SCREEN_OFF")
                    EventBus.getDefault().post(ScreenOffEvent())
                }
                Intent.ACTION_USER_PRESENT -> {
                    MyLog.i("[Lc]::", "屏幕解锁: ACTION_USER_PRESENT")
                    val oldDate = LauncherSPUtil.getLatelyUseDate()
                    // The reset runs only while the stored time is below today's start. Once the
                    // current time is stored, later unlocks on the same day skip it.
                    if (oldDate < DayUtils.floorToDayStart(System.currentTimeMillis())) {
                        LauncherSPUtil.setLatelyUseDate(System.currentTimeMillis())
                        PollInterfaceManager.resetErrorInfos()
                    }
                }
                else -> {
                    MyLog.i("[Lc]::", "屏幕亮屏")
                }
            }
        }
    }

    fun register(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        // This snapshot is taken before registering so the async check can see whether a broadcast
        // has changed the state in the meantime.
        val stateAtRegister = screenStateEmitFlow.value
        context.registerReceiver(this, intentFilter)
        ThreadPlugins.myScope.launchInMulti {
            try {
                // 初始化当前亮屏状态
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // Only ScreenOn or ScreenOff can come from here, never UserPresent.
                val initialState = if (powerManager.isInteractive) {
                    ScreenState.ScreenOn
                } else {
                    ScreenState.ScreenOff
                }
                // Writes only if the state still equals the snapshot. For example, if the snapshot
                // is ScreenOn and SCREEN_OFF arrives first, the value is ScreenOff, the compare
                // fails, and ScreenOff is kept.
                screenStateEmitFlow.compareAndSet(stateAtRegister, initialState)
                MyLog.i("[Lc]::", "初始化屏幕亮屏状态: $initialState")
            } catch (e: Throwable) {
                // On failure the state stays as the broadcasts left it.
                MyLog.e("[Lc]::", "初始化屏幕亮屏状态失败", e)
            }
        }
    }

    fun unregisterReceiver(context: Context) {
        // Unregisters this instance, so it must be the same object that register was called on.
        context.unregisterReceiver(this)
    }

}
