/*
 * Declares storage and queries for app notifications. save returns a Long, and lookups work by id
 * or by package name plus notification id. It also gives unread counts overall and per package,
 * plus read and delete actions.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.AppNotification

interface NotificationModel {
    fun save(notification: AppNotification): Long

    fun search(id: Long): AppNotification?

    /**
     * 获取未读的信息
     */
    fun getNoRead(packageName: String? = null): List<AppNotification>

    fun getLatelyMessageByPackageName(): List<AppNotification>

    fun getLatelyAppNotification(): AppNotification?

    fun getNotification(packageName: String, notifyId: Long): AppNotification?

    fun getNoReadCount(): Long

    fun getNoReadCountByPackageName(): MutableMap<String, Int>

    fun getSortedNotificationList(packageName: String, count: Int): List<AppNotification>

    fun read(notification: AppNotification)

    fun readAll(packageName: String)

    fun delete(notification: AppNotification)
}
