/*
 * Stores custom launcher and micro URLs and a remote-URL switch in the "network_line" preferences.
 * Each value sits under a key suffixed with the current environment description, so each
 * environment keeps its own values.
 */
package com.zalnerex.launcher.data.entity

import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.common.config.Configuration
import com.zaze.utils.SharedPrefUtil

/**
 * 网络线路配置
 */
object NetworkLineConfig {

    fun updateCustomLauncherUrl(url: String) {
        getSharePreferences().apply("launcherUrl_" + Configuration.getEnvironmentDesc(), url)
    }

    fun getCustomLauncherUrl(): String {
        // Returns an empty string when no custom URL was saved for this environment.
        return getSharePreferences().get("launcherUrl_" + Configuration.getEnvironmentDesc(), "")
    }

    fun updateCustomMicroUrl(url: String) {
        getSharePreferences().apply("microUrl_" + Configuration.getEnvironmentDesc(), url)
    }

    fun getCustomMicroUrl(): String {
        return getSharePreferences().get("microUrl_" + Configuration.getEnvironmentDesc(), "")
    }

    fun setRemoteUrlEnable(enable: Boolean) {
        // Stored as the text "true" or "false", which isRemoteUrlEnable reads back.
        getSharePreferences().apply("remote_url_enable_" + Configuration.getEnvironmentDesc(), enable.toString())
    }

    private fun getSharePreferences(): SharedPrefUtil {
        return SharedPrefUtil.newInstance(XhBaseApplication.mContext, "network_line")
    }

    fun isRemoteUrlEnable(): Boolean {
        // Defaults to "true", so the switch stays on until false is saved; the comparison ignores
        // case.
        return "true".equals(getSharePreferences().get("remote_url_enable_" + Configuration.getEnvironmentDesc(), "true"), true)
    }
}
