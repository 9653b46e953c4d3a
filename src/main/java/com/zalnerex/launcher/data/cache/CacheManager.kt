/*
 * Clears the app's in-memory caches at three levels and keeps a small thread-safe string key-value
 * store. clearUserCache resets session data. clearCache adds icons, URLs, messages, provider data
 * and the key-value map. onTrimMemory and onLowMemory choose a level by memory pressure.
 */
package com.zalnerex.launcher.data.cache

import com.zalnerex.launcher.data.db.BaseLocalDataSource
import com.zalnerex.provider.core.CPVDManager
import com.zalnerex.provider.core.db.CPVDUserData

import java.util.concurrent.ConcurrentHashMap

object CacheManager {

    var userId: Long = -1
    var schoolId: Int = -1

    private val cacheMap = ConcurrentHashMap<String, String>()

    /**
     * 用户信息的清除
     */
    @JvmStatic
    @JvmOverloads
    fun clearUserCache(cleanDbSession: Boolean = true) {
        val account = SessionData.getAccount()
        // Messages and provider caches are dropped here only when the session account differs from
        // the recorded userId or schoolId.
        if (account.schoolId != schoolId || account.userId != userId) {
            MessageCache.clear()
            CPVDManager.clearAllCache()
        }
        SessionData.clearCache()
        CPVDUserData.clearCache(CPVDUserData.getKey())
        if (cleanDbSession) {
            BaseLocalDataSource.clearDbSession()
        }
    }

    /**
     * 所有缓存的清除
     */
    @JvmStatic
    fun clearCache() {
        // Passing false keeps the database session. The lines below clear messages and provider
        // data even when the account check above skipped them.
        clearUserCache(false)
        IconCache.evictAll()
        UrlCache.reset()
        MessageCache.clear()
        CPVDManager.clearAllCache()
        cacheMap.clear()
    }


    @JvmStatic
    fun onTrimMemory(level: Int) {
        // Level 80 clears everything, session included. Level 40 keeps the session but drops
        // icons, messages, provider data and the map. Below 40 nothing is cleared.
        if (level >= TRIM_MEMORY_MODERATE) { // 60
            clearCache()
        } else if (level >= TRIM_MEMORY_BACKGROUND) { // 40
            IconCache.evictAll()
            MessageCache.clear()
            CPVDManager.clearAllCache()
            cacheMap.clear()
        }
    }

    /**
     * 系统内存不足的时候，清除所有缓存，一般搭配 [onTrimMemory] 使用
     */
    @JvmStatic
    fun onLowMemory() {
        clearCache()
    }

    @JvmStatic
    fun getCache(key: String?): String {
        if (key == null) {
            return ""
        }
        return cacheMap[key] ?: ""
    }

    @JvmStatic
    fun saveCache(key: String?, valueStr: String?) {
        // Null or empty keys and values are ignored, so an empty string never overwrites an entry.
        // Only deleteCache removes one.
        if (key != null && key.isNotEmpty()) {
            if (valueStr != null && valueStr.isNotEmpty()) {
                cacheMap[key] = valueStr
            }
        }
    }

    @JvmStatic
    fun deleteCache(key: String?) {
        if (key == null) {
            return
        }
        cacheMap.remove(key)
    }

    const val TRIM_MEMORY_BACKGROUND = 40
    const val TRIM_MEMORY_MODERATE = 60

}
