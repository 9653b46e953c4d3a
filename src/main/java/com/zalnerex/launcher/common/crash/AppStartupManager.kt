/*
 * Counts app starts per process in private SharedPreferences so that repeated failed launches can
 * be detected. init must run first. It reloads the stored count only when the saved version code
 * equals ClientConfig.appVersionCode, so a different version starts again from zero. markStart
 * increments the count and clear resets it, and each writes it synchronously together with the
 * current version code.
 */
package com.zalnerex.launcher.common.crash

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.util.SystemUtil
import com.zalnerex.launcher.component.MyLog

/**
 * app启动标识
 *
 * 每次启动 flag++，清除后 flag=0
 * flag >= 5 视为启动异常
 */
object AppStartupManager {

    private lateinit var context: Application
    /**
     * Stays null until init, so updateFlag writes nothing before then.
     */
    private var sharedPreferences: SharedPreferences? = null
    private var flag = 0
    private const val SERIOUS_FLAG = 5
    private const val KEY_APP_VERSION_CODE = "start_app_version_code"
    /**
     * The key includes the process name, so each process keeps its own count.
     */
    private fun getStartFlagKey(): String {
        return "start_flag_" + SystemUtil.getCurProcessName(context)
    }

    fun init(
        context: Application
    ) {
        this.context = context
        val sharedPreferences = context.getSharedPreferences("app_start_flag", Context.MODE_PRIVATE)
        flag = if (sharedPreferences.getInt(KEY_APP_VERSION_CODE, 0) == ClientConfig.appVersionCode) {
            sharedPreferences.getInt(getStartFlagKey(), 0)
        } else {
            0
        }
        this.sharedPreferences = sharedPreferences
    }

    fun isStartError(): Boolean {
        MyLog.i("[Lc]::Crash", "isStartError: $flag")
        // For example, five markStart calls with no clear in between give flag 5, so this returns
        // true.
        return flag >= SERIOUS_FLAG
    }

    fun markStart() {
        flag++
        updateFlag()
    }

    fun clear() {
        flag = 0
        updateFlag()
    }

    private fun updateFlag() {
        sharedPreferences?.edit()?.let {
            // The saved version is what the next init compares against to decide whether the count
            // carries over.
            it.putInt(KEY_APP_VERSION_CODE, BaseApplication.instance.versionCode)
            it.putInt(getStartFlagKey(), flag)
            it.commit()
            MyLog.v("[Lc]::Crash", "更新启动标识:startFlag >> $flag")
        }
    }
}
