/*
 * Stores the resource-update version and interval in launcher preferences. Each key ends with the
 * user id that SessionData returns at call time, so every user keeps separate values.
 */
package com.zalnerex.launcher.data.source

import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.LauncherSPUtil

class ResourceUpdateLocalDataSource : ResourceUpdateDataSource.Local {
    override fun getVersion(): Long {
        // Returns 0 when nothing has been stored for this user yet.
        return LauncherSPUtil.get("resource_update_version_" + SessionData.getUserId(),
                0L)
    }

    override fun saveVersion(version: Long) {
        LauncherSPUtil.put("resource_update_version_" + SessionData.getUserId(),
                version)
    }

    override fun getLocalInterval(): Long {
        // Falls back to 300 when no interval has been saved for this user.
        return LauncherSPUtil.get("resource_update_interval_" + SessionData.getUserId(),
                300L)
    }

    override fun saveLocalInterval(interval: Long) {
        LauncherSPUtil.put("resource_update_interval_" + SessionData.getUserId(),
                interval)
    }
}
