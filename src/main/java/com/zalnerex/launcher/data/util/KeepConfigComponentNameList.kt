/*
 * Persists a set of ComponentName values as JSON, plus a user id, in an ini file under the keep
 * directory through a lazily created ConfigHelper. Reads parse what the saves wrote, and clearAll
 * deletes the file.
 */
package com.zalnerex.launcher.data.util

import android.content.ComponentName
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.constants.FilePath
import com.zaze.utils.FileUtil
import com.zalnerex.launcher.common.util.GsonHelper
import com.zaze.utils.config.ConfigHelper

object KeepConfigComponentNameList {

    private val filePath: String by lazy {
        FilePath.KEEP_DIR + "/keepComponentList.ini"
    }

    private val configHelper: ConfigHelper by lazy {
        ConfigHelper.newInstance(filePath)
    }

    private const val KEY_COMPONENT_NAME_JSON = "component_name_json"

    fun saveComponentNameList(list: HashSet<ComponentName>?) {
        // Null and empty sets are both stored as an empty string.
        val json = if (list.isNullOrEmpty()) "" else GsonHelper.toJson(list)
        setProperty(KEY_COMPONENT_NAME_JSON, json)
    }

    fun getComponentNameList(): HashSet<ComponentName>? {
        val json = getProperty(KEY_COMPONENT_NAME_JSON)
        return try {
            // Any parse failure returns null instead of throwing, and Gson also returns null for
            // empty input, so callers see null for a cleared list.
            GsonHelper.gson.fromJson<HashSet<ComponentName>>(json, object : TypeToken<HashSet<ComponentName>>() {}.type)
        } catch (t: Throwable) {
            null
        }
    }

    fun saveCurrentUserId(userId: Long) {
        setProperty("userId", userId.toString())
    }

    fun getCurrentUserId(): Long {
        // A missing value yields 0, while a non-numeric one throws NumberFormatException.
        return getProperty("userId")?.toLong() ?: 0
    }

    fun setProperty(key: String?, value: String?) {
        configHelper.setProperty(key, value)
    }

    fun getProperty(key: String?): String? {
        return configHelper.getProperty(key)
    }

    fun clearAll() {
        FileUtil.deleteFile(filePath)
    }
}
