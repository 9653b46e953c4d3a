/*
 * Handles two dynamically registered broadcasts, and only while a session is logged in. The
 * permission action asks the app model for app-module permissions, and the control action starts
 * control mode through a new ControlRepository. register must run with a live context before
 * either broadcast can be received.
 */
package com.zalnerex.launcher.control.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

class ControlReceiver : BroadcastReceiver() {

    companion object {
        // 应用模块权限请求广播
        private const val ACTION_APP_PERMISSION =
            "com.zalnerex.control.action.app_permission"
        // 全部管控广播
        private const val ACTION_CONTROL =
            "com.zalnerex.control.action.all_control"

        /**
         * Each call registers a new receiver instance, so calling it twice delivers every
         * broadcast twice.
         */
        fun register(context: Context) {
            val intentFilter = IntentFilter(ACTION_APP_PERMISSION)
            intentFilter.addAction(ACTION_CONTROL)
            context.registerReceiver(ControlReceiver(), intentFilter)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Broadcasts that arrive while logged out are dropped, not queued for later.
        if (!SessionData.isLogin()) return
        when (intent?.action) {
            ACTION_APP_PERMISSION -> {
                ModelFactory.getAppModel().reqAppModulePermission().subscribe(MyObserver())
            }
            ACTION_CONTROL -> {
                MyLog.w("[Lc]::Control", "ControlReceiver==>ACTION_CONTROL")
                ControlRepository().startControlMode()
            }
            else -> {}
        }
    }
}
