/*
 * Holds at most one AppShortcut per package name in a thread-safe map. allCache returns the live
 * map, not a copy.
 */
package com.zalnerex.launcher.data.cache

import com.zalnerex.launcher.data.entity.AppShortcut

import java.util.concurrent.ConcurrentHashMap

/**
 * 快捷方式缓存
 */
object AppShortcutCache {
    /**
     * 缓存 appShortcut info
     * key: packageName_value: appShortcutEntity
     */
    private val SHORTCUT_CACHE = ConcurrentHashMap<String, AppShortcut>()

    /**
     * all cache
     */
    val allCache: Map<String, AppShortcut>
        get() = SHORTCUT_CACHE

    /**
     * 缓存快捷方式
     */
    @JvmStatic
    fun saveShortcutCache(appShortcut: AppShortcut?) {
        // Null shortcuts and empty package names are dropped without notice, so nothing is ever
        // stored under an empty key.
        if (appShortcut != null && appShortcut.packageName.isNotEmpty()) {
            SHORTCUT_CACHE[appShortcut.packageName] = appShortcut
        }
    }

    /**
     * 获取快捷方式
     */
    @JvmStatic
    fun getShortcutCache(packageName: String?): AppShortcut? {
        return if (packageName.isNullOrEmpty()) null else SHORTCUT_CACHE[packageName]
    }

}
