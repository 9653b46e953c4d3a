/*
 * Holds the timing values and real-time log paths that LogService reads on each loop pass; both
 * intervals are getters, recomputed on every read.
 */
package com.zalnerex.launcher.log

import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.provider.core.db.CPVDRemoteConfig
import java.util.Random
import kotlin.ranges.coerceAtLeast

class LogServiceConfig {

    /**
     * nextInt(5) yields 0 to 4, so without FAST_DEBUG each read picks 1 to 5 whole minutes; for
     * example, 2 gives 180000 ms.
     */
    val looperCheckInterval: Long
        get() {
            // 有该权限时, 30秒间隔上传一次
            return if (Permission.checkPermission(Permission.FAST_DEBUG))
                30 * 1000L
            else
            // 随机时间段(1分钟到5分钟)内上传一次
                (1 + Random().nextInt(5)) * 60 * 1000L
        }

    val timingLogCheckInterval: Long
        get() {
            // 有该权限时, 60秒间隔上传一次
            if (Permission.checkPermission(Permission.FAST_DEBUG)) {
                return 60 * 1000L
            }

            var time = 60 * 60 * 1000L // 一个小时
            try {
                // A missing remote value or a parse failure keeps one hour, and anything below one
                // minute is raised to 60000 ms, so "5000" yields 60000.
                time = (CPVDRemoteConfig.getConfig("buryLogInterval")?.toLong() ?: 60 * 60 * 1000L)
                        .coerceAtLeast(60 * 1000L)
            } catch (e: Exception) {
            }
            return time
        }

    val realTimeFiles: ArrayList<String> = arrayListOf()

    init {
        realTimeFiles.add(LogFile.LOG_DIR_CRASH_AND_UPLOAD)
        realTimeFiles.add(LogFile.LOG_DIR_APP_ERROR)
        realTimeFiles.add(LogFile.CRASH_LOG_PATH)
        realTimeFiles.add(LogFile.NETWORK_ERROR_LOG_PATH)
    }
}
