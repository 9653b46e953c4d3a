/*
 * Mutable record of an installed app's identity, icon and traffic usage.
 */
package com.zalnerex.launcher.common.data.entity

import android.graphics.drawable.Drawable

data class TrafficAppInfo(
    var appName: String = "",
    var packageName: String = "",
    var versionName: String? = "",
    var versionCode: Int = 0,
    var uid: Int = 0,
    var appIcon: Drawable? = null,
    var usageInfo: UsageInfo? = null,
    var firstInstallTime: Long? = 0,
    var lastUpdateTime: Long? = 0,
    var applicationName: String? = null
) {
    /**
     * Counts only mobile traffic from usageInfo, and yields 0 when usageInfo is null, so callers
     * always get a number.
     */
    val totalData: Long
        get() = usageInfo?.mobileTotalData ?: 0
}
