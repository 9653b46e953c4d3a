/*
 * Persists per-package storage statistics as JSON strings in a property file under the app stats
 * directory, keyed by package name. Lookups fall back to an empty AppStorage for that package. The
 * full listing reloads the file and skips its two bookkeeping keys.
 */
package com.zalnerex.launcher.application.util

import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zaze.utils.JsonUtil
import com.zaze.utils.config.ConfigHelper

object AppStorageCache {
    private val configFilePath = FilePath.APP_STATS_DIR + "/appStorage.stats"
    private val configHelper = ConfigHelper.newInstance(configFilePath)

    fun saveAppStorage(appStorage: AppStorage) {
        configHelper.setProperty(appStorage.packageName, JsonUtil.objToJson(appStorage))
    }

    fun getAppStorage(packageName: String): AppStorage {
        // An absent or unparsable entry yields a new AppStorage holding only the package name.
        return JsonUtil.parseJson(configHelper.getProperty(packageName), AppStorage::class.java)
                ?: AppStorage(packageName)
    }

    fun getAllAppStorage(): List<AppStorage> {
        val ret = arrayListOf<AppStorage>()
        // The version_key and create_time entries are file metadata, not package records.
        configHelper.load()
                .filter { (it.key != "version_key") && (it.key != "create_time") }.values
                .forEach {
                    // Non-string or empty values are skipped, and entries that fail to parse are
                    // left out.
                    if (it is String && it.isNotEmpty()) {
                        JsonUtil.parseJson(it, AppStorage::class.java)?.let { appStorage ->
                            ret += appStorage
                        }

                    }
                }

        return ret
    }
}
