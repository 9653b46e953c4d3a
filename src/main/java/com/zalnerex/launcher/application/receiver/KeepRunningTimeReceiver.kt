/*
 * Reacts to one custom broadcast action by checking whether a configured package is running and,
 * if so, refreshing the launcher's keep-running time through KeepRunningManager. register builds a
 * fresh receiver, gives it the filter from createIntentFilter and registers it on the given
 * context. onReceive then runs the checks in a fixed order: intent and action, then that the
 * application object exists, then the running state and process.
 */
package com.zalnerex.launcher.application.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.util.KeepRunningManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ApplicationUtil

/**
 * <p>
 *     保持运行广播
 * </p>
 */
class KeepRunningTimeReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "KeepRunningTimeReceiver"
        // 保持运行广播
        private const val ACTION_KEEP_RUNNING_TIME = "com.zalnerex.launcher.action.KEEP_RUNNING_TIME"


        /**
         * 创建过滤器
         */
        @JvmStatic
        fun createIntentFilter(): IntentFilter {
            // The filter matches only the keep-running action, so onReceive never sees any other
            // action.
            val filter = IntentFilter()
            // 添加过滤器
            filter.addAction(ACTION_KEEP_RUNNING_TIME)
            return filter
        }


        /**
         * <p>
         *     注册监听
         * </p>
         */
        @JvmStatic
        fun register(context: Context) {
            // Each call creates and registers another instance, so calling register twice handles
            // every broadcast twice.
            val receiver = KeepRunningTimeReceiver()
            val intentFilter = createIntentFilter()
            context.registerReceiver(receiver, intentFilter)
        }
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or null action is ignored without logging.
        if (intent == null) {
            return
        }

        val action = intent.action
        if (action == null) {
            return
        }

        when (action) {
            ACTION_KEEP_RUNNING_TIME -> {
                MyLog.i(TAG, "接收到保持运行广播更新时间")
                // 说保持常驻
                if (!BaseApplication.isCreated()) {
                    // 应用未创建
                    MyLog.w(TAG, "application is not init")
                    // Stops before BaseApplication.getInstance() is read, because the application
                    // object is not available yet.
                    return
                }

                // 选取保持常驻的包名
                val packageName = BaseApplication.getInstance().appClientArgs.packageName
                val appRunning = ApplicationUtil.isAppRunning(packageName)
                // Both conditions must hold, so the time is refreshed only from the main process
                // while the package is running.
                if (appRunning && BaseApplication.getInstance().isMainProcess) {
                    // 如果运行
                    // 重新设置时间
                    KeepRunningManager.setLauncherKeepRunningTime()
                } else {
                    // The same warning is logged when the package is running but this is not the
                    // main process.
                    MyLog.w(TAG, "$packageName is not running！")
                }
            }
        }
    }
}
