/*
 * Collects the device's total and free storage, plus each app's used and clearable space, into one
 * JSON object and saves it through BuryUtil under a fixed event id. The time of the last save is
 * kept in LauncherSPUtil, so the once-per-day limit holds across restarts unless force is set.
 */
package com.zalnerex.launcher.application.bury

import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.application.util.StorageLoader
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.BuryUtil
import com.zalnerex.launcher.data.util.LauncherSPUtil
import org.json.JSONArray
import org.json.JSONObject

object ApplicationBury {

    // 存储使用情况相关
    private const val SP_KEY_LAST_TIME = "ApplicationBury_lastTime"

    /**
     * 保存设备存储信息详情等数据，上传后台
     */
    @JvmStatic
    fun saveStorageUsage(force: Boolean = false) {
        val lastTime = LauncherSPUtil.get(SP_KEY_LAST_TIME, 0L)
        // Returns early while the gap is at most 86,400,000 ms. With no saved time the default of
        // 0 makes the gap huge, so the first unforced call goes ahead.
        if (!force && System.currentTimeMillis() - lastTime <= 1000L * 3600 * 24) {
            return
        }

        val storageStats = StorageLoader.loadStorageStats()

        val dataJson = JSONObject().apply {
            put("device_total_space", storageStats.totalSpace)
            put("device_useable_space", storageStats.freeSpace)
        }

        val appUsageArray = JSONArray()
        AppStorageCache.getAllAppStorage().forEach { appStorage ->
            JSONObject().apply {
                put("package_name", appStorage.packageName)
                put("app_used_space", appStorage.usedSpace)
                put("app_can_clear_space", appStorage.enableCleanSpace)
                appUsageArray.put(this)
            }
        }
        dataJson.put("device_app_space", appUsageArray)

        BuryUtil.saveBury("10165", dataJson.toString())
        MyLog.i("[Lc]::Debug", "saveStorageUsage")

        // The time is stored only after the save, so an exception earlier in the method leaves the
        // old time in place and the next call tries again.
        LauncherSPUtil.put(SP_KEY_LAST_TIME, System.currentTimeMillis())
    }

}
