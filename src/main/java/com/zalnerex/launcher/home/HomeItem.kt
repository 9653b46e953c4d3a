/*
 * Models the entries of the home grid as a sealed family whose base carries an item type and a
 * span size. The app card derives its type from its span, while the day-word and banner entries
 * always span 4 and the empty entry spans whatever it is given. Each subclass's equals first calls
 * the base equals, so two items match only when class, type and span match, and then compares its
 * own content. Each hashCode starts from the base hash and mixes in that subclass's own fields.
 */
package com.zalnerex.launcher.home

import android.graphics.Bitmap
import android.view.View
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.Banner
import com.zalnerex.launcher.common.data.entity.DayWords
import com.zalnerex.launcher.data.util.app.ApplicationManager

/**
 * The constructor is private, so only the nested subclasses below can extend it and set itemType
 * and spanSize.
 */
sealed class HomeItem private constructor(
    val itemType: Int,
    val spanSize: Int,
) {

    /**
     * Item type codes: an app card is APP_X12 when wider than one column and APP_X11 otherwise,
     * while the other kinds each use one fixed code.
     */
    object Type {
        const val APP_X11 = 1
        const val APP_X12 = 2
        const val DAY_WORD = 3
        const val EMPTY = 4
        const val BANNER = 5
    }

    class EmptyView(spanSize: Int) : HomeItem(Type.EMPTY, spanSize)

    /**
     * The type is chosen from the raw spanSize before it is clamped to at least 1. A span of 3
     * gives APP_X12 with span 3, while 0 or -2 gives APP_X11 with span 1. By default the span
     * comes from appInfo.showDisplaySize.
     */
    class AppCard(
        val appInfo: AppInfo,
        spanSize: Int = appInfo.showDisplaySize,
        /**
         * 是否可以操作
         */
        var canDoMore: Boolean = true,
        var appIcon: Bitmap? = null,
        val iconUrl: String? = null,
        val onClick: (View, AppCard, AppProgressHandler.UpdateDetail) -> Unit,
        val onLongClick: (AppCard) -> Unit = {},
    ) : HomeItem(
        if (spanSize > 1) Type.APP_X12 else Type.APP_X11,
        spanSize.coerceAtLeast(1)
    ) {
        // Prefers realPackageName and falls back to packageName when it is null.
        val packageName = appInfo.realPackageName ?: appInfo.packageName

        val versionName = appInfo.versionName

        // Resolved once at construction: a null or empty showAppName leads to a lookup by package
        // name with an empty default.
        val appName = if (appInfo.showAppName.isNullOrEmpty()) {
            ApplicationManager.getAppNameHasDefault(packageName, "")
        } else {
            appInfo.showAppName
        }

        val downloadUrl = appInfo.downloadUrl

        // appInfo itself, appIcon and both click callbacks are not compared, so two cards that
        // differ only in bitmap or handlers are equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (!super.equals(other)) return false

            other as AppCard

            if (canDoMore != other.canDoMore) return false
            if (iconUrl != other.iconUrl) return false
            if (packageName != other.packageName) return false
            if (versionName != other.versionName) return false
            if (appName != other.appName) return false
            if (downloadUrl != other.downloadUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + canDoMore.hashCode()
            result = 31 * result + (iconUrl?.hashCode() ?: 0)
            result = 31 * result + (packageName?.hashCode() ?: 0)
            result = 31 * result + (versionName?.hashCode() ?: 0)
            result = 31 * result + (appName?.hashCode() ?: 0)
            result = 31 * result + (downloadUrl?.hashCode() ?: 0)
            return result
        }

        // Negative ids written into AppInfo.id for cards not built from a looked-up app;
        // HomeItemCreator assigns CONTROL, LOGOUT and SETTING.
        companion object {
            const val CAMERA: Long = -100995
            const val GALLERY: Long = -100994
            const val SETTING: Long = -100996
            const val SYSTEM_TOOLS: Long = -100997
            const val CONTROL: Long = -100998
            const val LOGOUT: Long = -100999
        }
    }

    class DayWord(
        val dayWords: DayWords,
    ) : HomeItem(Type.DAY_WORD, 4) {

        override fun toString(): String {
            return "DayWord(dayWords=$dayWords)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (!super.equals(other)) return false

            other as DayWord

            // same content counts as equal even when the objects differ
            if (dayWords.sameContent(other.dayWords)) return true
            // Reached only when sameContent is false; the items are then equal only if the two
            // DayWords objects are equal.
            if (dayWords != other.dayWords) return false

            return true
        }

        override fun hashCode(): Int {
            return 31 * super.hashCode() + dayWords.hashCode()
        }
    }

    class BannerItem(
        val banners: List<Banner>,
    ) : HomeItem(Type.BANNER, 4) {

        override fun toString(): String {
            return "Banner(banners=$banners)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (!super.equals(other)) return false

            other as BannerItem

            // order of the banners does not matter
            if (banners.size == other.banners.size && banners.toSet() == other.banners.toSet()) return true
            // With equal sizes and equal sets, [a, b] and [b, a] are equal, and so are [a, a, b]
            // and [a, b, b]. Otherwise only plain list equality remains, which depends on order.
            if (banners != other.banners) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashing the set gives reordered lists such as [a, b] and [b, a] the same hash.
            return 31 * super.hashCode() + banners.toSet().hashCode()
        }
    }

    /**
     * The javaClass check means items of different subclasses are never equal, even with the same
     * type and span.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HomeItem

        if (itemType != other.itemType) return false
        if (spanSize != other.spanSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemType
        result = 31 * result + spanSize
        return result
    }


}
