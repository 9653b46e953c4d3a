package com.zalnerex.launcher.data.util

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.component.MyLog

/** Opening system settings pages, and setting the system time through the MDM. */
object SettingsHelper {

    @JvmStatic
    fun openWifiSettings(context: Context) = open(context, Settings.ACTION_WIFI_SETTINGS)

    @JvmStatic
    fun openSystemSettings(context: Context) = open(context, Settings.ACTION_SETTINGS)

    /** True when the settings page was started. */
    private fun open(context: Context, action: String): Boolean {
        return try {
            ActivityUtil.startActivity(context, Intent(action))
            true
        } catch (e: Throwable) {
            MyLog.w("[Lc]::Settings", "打开设置失败: $action", e)
            false
        }
    }

    /** Sets the system clock to the platform's time (ms since epoch, or "yyyy-MM-dd HH:mm:ss"); ignored when unreadable. */
    @JvmStatic
    fun updateSystemTime(dateTime: String?) {
        val millis = dateTime?.toLongOrNull() ?: try {
            java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).parse(dateTime ?: return)?.time
        } catch (e: Throwable) {
            null
        } ?: return
        PolicyManager.getDateTimePolicyProxy().setSystemTime(millis)
    }
}
