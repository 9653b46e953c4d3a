/*
 * Declares the local store contract for app notifications. It covers single and batch saves,
 * unread counts overall and per package, lookups by id or by package plus notify id, and
 * per-package listings.
 */
package com.zalnerex.launcher.data.source

import com.zalnerex.launcher.common.data.entity.AppNotification

import java.util.ArrayList

interface NotificationDataSource {
    interface Local {
        fun save(notification: AppNotification): Long
        fun saveNotifications(notifications: ArrayList<AppNotification>)
        /**
         * The map is keyed by package name, and each value is that package's unread count.
         */
        fun getNoReadCountGroupByPackageName(): Map<String, Int>
        fun getNoReadCount(): Long
        /** Null when no notification has this id. */
        fun search(id: Long): AppNotification?
        fun getLatelyMessageGroupByPackageName(): MutableList<AppNotification>
        fun getNotification(packageName: String, notifyId: Long): AppNotification?
        fun getLatelyAppNotification(): AppNotification?
        fun deleteById(id: Long)
        /**
         * The list is nullable, so callers must handle null as well as an empty list.
         */
        fun getNoRead(packageName: String, limit: Int): List<AppNotification>?
        fun getSortedNotificationList(packageName: String, count: Int): List<AppNotification>
    }
}
