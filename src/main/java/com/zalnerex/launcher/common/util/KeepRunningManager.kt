/*
 * Records the moment the launcher was last known to be running. It stores the current epoch
 * milliseconds under a single key in a JSON map, through CPVDCustomConfig, and logs a formatted
 * date only for reading.
 */
package com.zalnerex.launcher.common.util

import com.xh.xhcore.common.util.JsonUtil
import com.zalnerex.launcher.common.ext.formatToDateStr
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.provider.core.db.CPVDCustomConfig

object KeepRunningManager {

    private const val TAG = "KeepRunningManager"

    /**
     * 平台保持运行的最新时间
     */
    private const val LAUNCHER_KEEP_RUNNING_TIME = "launcherKeepRunningTime"


    /**
     * 设置 平台最新的保持运行的时间
     */
    fun setLauncherKeepRunningTime() {
        val currentTime = System.currentTimeMillis()
        MyLog.i(TAG, "更新平台保持运行的最新时间，time = ${currentTime.formatToDateStr("yyyy-MM-dd HH:mm:ss:SSS")}")
        val map = mutableMapOf<String, Long>()
        // 平台最新的保持运行的时间
        map[LAUNCHER_KEEP_RUNNING_TIME] = currentTime
        CPVDCustomConfig.saveConfig(JsonUtil.toJsonString(map))
    }

}
