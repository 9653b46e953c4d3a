/*
 * Fronts AppCrashManager and AppStartupManager and tells the MDM package about the startup state
 * by broadcast. initLevel must run before the other calls. onAppStart counts a launch. clear
 * resets both the crash level and the start count. It can be called directly, or through
 * postClear, which runs it on a worker thread after a delay of 60000 ms by default.
 */
package com.zalnerex.launcher.common.crash

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins

/**
 * App崩溃管理类
 */
object CrashLevelManager {

    /**
     * 初始化崩溃等级和启动标识
     */
    fun initLevel(context: Application) {
        AppCrashManager.initLevel(context)
        AppStartupManager.init(context)
    }

    /**
     * 升级处理
     */
    fun levelUp() {
        AppCrashManager.levelUp()
    }

    /**
     * 是否处于较为严重的异常状态
     */
    fun isSeriousCrash(): Boolean {
        return AppCrashManager.isSeriousCrash()
    }

    /**
     * 延迟清空崩溃等级和启动标识
     */
    fun postClear(delay: Long = 60000) {
        ThreadPlugins.runInWorkThread({ clear() }, delay)
    }

    fun clear() {
        AppCrashManager.clear()

        markStartupNormally()
    }

    fun isStartError(): Boolean {
        return AppStartupManager.isStartError()
    }

    fun onAppStart() {
        AppStartupManager.markStart()
    }

    fun markStartupNormally() {
        // The check comes before the reset, so the normal broadcast goes out only when the count
        // had reached the error threshold.
        if (AppStartupManager.isStartError()) {
            notifyNormally()
        }
        AppStartupManager.clear()
    }

    private fun notifyNormally() {
        MyLog.i("[Lc]::Crash", "通知mdm恢复正常")
        // No context is passed in here, so the application instance sends the broadcast.
        notifyMdm(BaseApplication.instance, "com.zalnerex.launcher.mark_zty_normally")
    }

    fun notifyError(context: Context) {
        MyLog.i("[Lc]::Crash", "通知mdm发生异常")
        notifyMdm(context, "com.zalnerex.launcher.mark_zty_error")
    }

    private fun notifyMdm(context: Context, action: String) {
        val intent = Intent(action)
        // setPackage limits delivery to the configured MDM package.
        intent.setPackage(ClientConfig.mdmPackageName)
        context.sendBroadcast(intent)
    }

}
