/*
 * Holds the data of one notification for the status bar or the banner, created through the nested
 * Builder. Builder collects values from chained setters or from copy, which takes an
 * AppNotification or an XhNotification. build then writes every collected field into a new entity.
 * copy overwrites only the fields it maps, so setters meant to override them must come after it.
 * contentIntent and deleteIntent have private setters, so outside this class only Builder can fill
 * them.
 */
package com.zalnerex.launcher.message.notification

import android.app.PendingIntent
import android.graphics.Bitmap
import android.text.TextUtils

import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.provider.utils.notification.XhNotification

/**
 *
 *  描述：通知实体
 *
 */
class NotificationEntity {

    var id = 0 // 通知ID
    var title: String? = null // 标题
    var content: String? = null // 内容
    var iconUrl: String? = null // 网络图标
    var smallIcon: Int = -1// 小图标资源Id
    var largeIcon: Bitmap? = null// 大图标Bitmap
    var ongoing: Boolean = false // 是否常驻
    var autoCancel: Boolean = true // 是否自动取消（点击后消失）
    var time: Long = 0// 时间
    var count: Long = 0// 消息条数
    var packageName: String? = null // 来自应用包名
    var appName: String? = null // 来自应用名称
    var contentIntent: PendingIntent? = null // 通知点击事件回调
        private set
    var deleteIntent: PendingIntent? = null // 通知清理事件回调
        private set
    /**
     * BannerNotification.show reads this. Long.MAX_VALUE keeps the banner until dismissed; any
     * other value closes it after at least 3000 ms.
     */
    var duration: Long = 0// 展示通知时长

    // for banner 通知
    var onlyBanner = false // 是否仅通过banner展示
    /**
     * When set, it takes precedence over smallIcon as the banner icon.
     */
    var smallIconBmp: Bitmap? = null
    var defaults: Int = -1

    /**
     * 是否为有效的通知，默认为有title或者有content为有效通知
     * @return true 有效
     */
    fun isEffective(): Boolean {
        // TextUtils.isEmpty treats null and "" alike. A title of only spaces still counts as
        // effective, while null or empty title and content together do not.
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)
    }

    /**
     * The builder's own defaults differ from the entity's. autoCancel starts false and defaults
     * starts at -4, so a built entity carries these values unless they are changed.
     */
    class Builder {

        private var id = 0
        private var packageName: String? = null
        private var title: String? = null
        private var content: String? = null
        private var iconUrl: String? = null
        private var smallIcon = -1
        private var largeIcon: Bitmap? = null
        private var ongoing: Boolean = false
        private var autoCancel: Boolean = false
        private var time: Long = 0
        private var count: Long = 0
        @Deprecated("")
        private var appName: String? = null
        private var onlyBanner = false
        private var smallIconBmp: Bitmap? = null
        private var duration: Long = 0
        private var contentIntent: PendingIntent? = null
        private var deleteIntent: PendingIntent? = null
        private var defaults: Int = -4 // DEFAULT_ALL 去掉声音和震动

        fun id(id: Int): Builder {
            this.id = id
            return this
        }

        fun title(title: String?): Builder {
            this.title = title
            return this
        }

        fun content(content: String?): Builder {
            this.content = content
            return this
        }

        fun packageName(packageName: String?): Builder {
            this.packageName = packageName
            return this
        }

        fun appName(appName: String?): Builder {
            this.appName = appName
            return this
        }

        fun smallIcon(smallIcon: Int): Builder {
            this.smallIcon = smallIcon
            return this
        }

        fun largeIcon(largeIcon: Bitmap?): Builder {
            this.largeIcon = largeIcon
            return this
        }

        fun ongoing(ongoing: Boolean): Builder {
            this.ongoing = ongoing
            return this
        }

        fun time(time: Long): Builder {
            this.time = time
            return this
        }

        fun autoCancel(autoCancel: Boolean): Builder {
            this.autoCancel = autoCancel
            return this
        }

        fun onlyBanner(onlyBanner: Boolean): Builder {
            this.onlyBanner = onlyBanner
            return this
        }

        fun contentIntent(contentIntent: PendingIntent?): Builder {
            this.contentIntent = contentIntent
            return this
        }

        fun deleteIntent(deleteIntent: PendingIntent?): Builder {
            this.deleteIntent = deleteIntent
            return this
        }

        fun copy(notification: AppNotification): Builder {
            this.id = notification.id.toInt()
            this.packageName = notification.packageName
            this.title = notification.title
            this.content = notification.content
            this.iconUrl = notification.iconUrl
            // resident 1 gives ongoing true and autoCancel false; any other value gives ongoing
            // false and autoCancel true. The id goes through toInt, and appName, icons and the
            // banner fields keep whatever the builder already held.
            this.ongoing = (notification.resident == 1)
            this.autoCancel = !ongoing
            this.time = notification.time
            this.count = notification.count
            return this
        }

        fun copy(notification: XhNotification): Builder {
            // iconUrl is cleared, time is set from the current clock rather than taken from the
            // source, and count is fixed at 1.
            this.id = notification.id
            this.packageName = notification.packageName
            this.appName = notification.appName
            this.title = notification.title
            this.content = notification.content
            this.iconUrl = null
            this.smallIcon = notification.smallIcon
            this.smallIconBmp = notification.smallIconBitmap
            this.largeIcon = notification.largeIcon
            this.ongoing = notification.isOngoing
            this.autoCancel = notification.isAutoCancel
            this.time = System.currentTimeMillis()
            this.count = 1
            return this
        }

        fun build(): NotificationEntity {
            // Each call returns a new entity, so one builder can produce several. Bitmaps and
            // intents are shared by reference, not duplicated.
            val notification = NotificationEntity()
            notification.id = this.id
            notification.appName = this.appName
            notification.packageName = this.packageName
            notification.title = this.title
            notification.content = this.content
            notification.iconUrl = this.iconUrl
            notification.smallIcon = this.smallIcon
            notification.smallIconBmp = this.smallIconBmp
            notification.largeIcon = this.largeIcon
            notification.ongoing = this.ongoing
            notification.autoCancel = this.autoCancel
            notification.time = this.time
            notification.count = this.count
            notification.onlyBanner = this.onlyBanner
            notification.duration = this.duration
            notification.contentIntent = this.contentIntent
            notification.deleteIntent = this.deleteIntent
            notification.defaults = this.defaults
            return notification
        }
    }

    override fun toString(): String {
        // Lists only id, title, content, iconUrl, packageName, ongoing, autoCancel, time and
        // count. appName, icons, bitmaps, intents, duration and the banner fields are left out of
        // log lines such as the one in BannerNotification.notify.
        val stringBuilder = StringBuilder()
        stringBuilder.append("NotificationEntity(id=").append(id)
            .append(", title=").append(title)
            .append(", content=").append(content)
            .append(", iconUrl=").append(iconUrl)
            .append(", packageName=").append(packageName)
            .append(", ongoing=").append(ongoing)
            .append(", autoCancel=").append(autoCancel)
            .append(", time=").append(time)
            .append(", count=").append(count).append(")")
        return stringBuilder.toString()
    }
}
