/*
 * Holds the keys of the top-level settings menu and a fixed map marking each one true or false,
 * and turns that map into comma-joined key strings. getTopLevelKeyList lists only the keys marked
 * false, and getDisableAllKeys lists every key. The property forms at the end recompute these
 * strings on each read.
 */
package com.zalnerex.launcher.common.sdk.proxy

/**
 * 设置一级目录列表
 */
object SettingsTopLevelMenu {
    const val SAMSUNG_ACCOUNT = "samsung_account"
    const val CONNECTIONS = "connections"
    const val SOUNDS = "sounds"
    const val NOTIFICATIONS = "notifications"
    const val DISPLAY = "display"
    const val WALLPAPER = "wallpaper"
    const val HOME_SCREEN = "homescreen"
    const val LOCKSCREEN = "lockscreen"
    const val BIO_AND_SECURITY = "bio_and_security"
    const val PRIVACY = "privacy"
    const val LOCATION = "location"
    const val GOOGLE_SETTINGS = "google_settings"
    const val ACCOUNTS_BACKUP = "accounts_backup"
    const val ADVANCED_FEATURES = "advanced_features"
    const val DIGITAL_WELL_BEING = "digitalwellbeing"
    const val APPS = "apps"
    const val GENERAL = "general"
    const val ACCESSIBILITY = "accessibility"
    const val SOFTWARE_UPDATE = "software_update"
    const val NAVIGATION_BAR = "NavigationBar"
    const val TIPS = "tips"
    const val ABOUT_PHONE = "about_phone"
    const val DEVELOPMENT_SETTINGS = "development_settings"

    /**
     * Built with mutableMapOf, so iteration follows insertion order and the joined strings list
     * keys in the order written here; five entries are true and eighteen are false.
     */
    private val settingTopLevelMenuMap = mutableMapOf(
        SAMSUNG_ACCOUNT to false,
        CONNECTIONS to true,
        SOUNDS to true,
        NOTIFICATIONS to false,
        DISPLAY to true,
        WALLPAPER to false,
        HOME_SCREEN to false,
        LOCKSCREEN to false,
        BIO_AND_SECURITY to false,
        PRIVACY to false,
        LOCATION to false,

        GOOGLE_SETTINGS to false,
        ACCOUNTS_BACKUP to false,
        ADVANCED_FEATURES to false,
        DIGITAL_WELL_BEING to false,
        APPS to false,
        GENERAL to false,
        ACCESSIBILITY to false,
        SOFTWARE_UPDATE to true,
        NAVIGATION_BAR to false,
        TIPS to false,
        ABOUT_PHONE to true,
        DEVELOPMENT_SETTINGS to false,
    )

    fun getTopLevelKeyList(): String {
        val map = mutableMapOf<String, Boolean>()

        // Copies only entries whose value is false; for example, a map of connections to true and
        // notifications to false would yield "notifications", with no separator added.
        settingTopLevelMenuMap.forEach {
            if (!it.value) {
                map[it.key] = it.value
            }
        }

        return map.keys.toList().joinToString(",")
    }

    fun getDisableAllKeys(): String {
        return settingTopLevelMenuMap.keys.toList().joinToString(",")
    }

    fun getEnableAllKeys(): String {
        return ""
    }
    // Property forms of the getters above, as the callers use them.
    @get:JvmName("topLevelKeyListValue")
    val topLevelKeyList: String
        get() = getTopLevelKeyList()

    @get:JvmName("disableAllKeysValue")
    val disableAllKeys: String
        get() = getDisableAllKeys()

    @get:JvmName("enableAllKeysValue")
    val enableAllKeys: String
        get() = getEnableAllKeys()

}
