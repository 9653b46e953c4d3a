/*
 * Persists the box service's health for one Wi-Fi SSID in its own ini file. updateStatus reads the
 * current counters through the getters, adjusts them and writes all three keys back.
 * BoxManager.calculateDelay reads the same values to space out automatic checks. Any value that
 * cannot be read or parsed comes back as 0.
 */
package com.zalnerex.launcher.component.box

import android.os.Environment

import com.zaze.utils.config.ConfigHelper

/**
 * 记录盒子服务在某个ssid下的检测成功、失败次数及更新时间
 */
class BoxConnectStatus(val ssid: String) {
    private val configHelper: ConfigHelper

    init {
        // Double quotes are stripped from the ssid, so "Home" and Home both map to box_Home.ini
        // under the external storage directory.
        configHelper = ConfigHelper.newInstance(Environment.getExternalStorageDirectory()
            .absolutePath + "/zalnerex/config/ssids/" + "box_" + ssid.replace("\"", "") + ".ini")
    }

    /**
     * 更新状态
     */
    fun updateStatus(isSuccess: Boolean) {
        var successCount = successCount
        var errorCount = errorCount
        // A success clears the failure count, but a failure leaves successCount untouched. The
        // stored values are therefore the current run of consecutive failures and the accumulated
        // successes, each capped at MAX_COUNT.
        if (isSuccess) {// 检测是可用的
            errorCount = 0
            successCount++
            if (successCount > MAX_COUNT) {
                successCount = MAX_COUNT
            }
        } else {
            errorCount++
            if (errorCount > MAX_COUNT) {
                errorCount = MAX_COUNT
            }
        }
        configHelper.setProperty(KEY_SUCCESS, successCount.toString())
        configHelper.setProperty(KEY_ERROR, errorCount.toString())
        // The timestamp is rewritten on every update and is the base time that calculateDelay adds
        // its wait to.
        configHelper.setProperty(KEY_TIME, System.currentTimeMillis().toString())
    }

    val successCount: Long
        get() {
            var count: Long = 0
            try {
                count = configHelper.getProperty(KEY_SUCCESS).toLong()
            } catch (e: Exception) {
                // 读取或解析失败时返回 0
            }

            return count
        }

    val errorCount: Long
        get() {
            var count: Long = 0
            try {
                count = configHelper.getProperty(KEY_ERROR).toLong()
            } catch (e: Exception) {
                // 读取或解析失败时返回 0
            }

            return count
        }

    val updateTime: Long
        get() {
            var count: Long = 0
            try {
                count = configHelper.getProperty(KEY_TIME).toLong()
            } catch (e: Exception) {
                // 读取或解析失败时返回 0
            }

            return count
        }


    companion object {
        const val KEY_ERROR = "error_count"
        const val KEY_SUCCESS = "success_count"
        const val KEY_TIME = "update_time"

        /**
         * Upper bound for both counters; a 30th straight failure still stores 24, which also
         * bounds the delay derived from errorCount.
         */
        const val MAX_COUNT: Long = 24
    }
}
