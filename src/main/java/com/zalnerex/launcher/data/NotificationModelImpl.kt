/*
 * Saves app notifications through a local data source and reports receive and read events through
 * BuryDetail. A repeat post with the same package name and notifyId is stacked into one record
 * with a rising unread counter. read marks one record as read and resets its counter. readAll does
 * the same for every unread record of a package, cancels their system notifications, writes them
 * in one batch and sends one report. The other queries pass straight through to the data source.
 */
package com.zalnerex.launcher.data

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.model.NotificationModel
import com.zalnerex.launcher.data.source.NotificationLocalDataSource
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.message.notification.NotificationUtil

class NotificationModelImpl : NotificationModel {

    private val localDataSource = NotificationLocalDataSource()

    override fun save(notification: AppNotification): Long {
        // If a record already exists, its id is reused so the save overwrites it instead of adding
        // a row. The count then goes up by one, for example a stored 2 becomes 3. Only a first
        // arrival is reported as received.
        val savedNotification = localDataSource.getNotification(notification.packageName, notification.notifyId)
        if (savedNotification != null) {
            notification.id = savedNotification.id
            //未读消息数 +1
            notification.count = savedNotification.count + 1
        } else {
            BuryDetail.notificationReceiver(notification.packageName, notification.messageId, notification.messageTitle)
        }
        // The time is refreshed on every save, stacked repeats included, so the stacked record
        // sorts by its latest arrival.
        notification.time = System.currentTimeMillis()
        return localDataSource.save(notification)
    }

    override fun search(id: Long): AppNotification? {
        return localDataSource.search(id)
    }

    override fun getNotification(packageName: String, notifyId: Long): AppNotification? {
        // The parameter is a non-null String, so this check only catches an empty name.
        if (packageName.isNullOrEmpty()) {
            return null
        }
        return localDataSource.getNotification(packageName, notifyId)
    }

    override fun read(notification: AppNotification) {
        notification.hasRead = 1
        // The count is reset so the next arrival is stored as 0 + 1 = 1.
        notification.count = 0//没有叠加的条数
        localDataSource.save(notification)
        BuryDetail.readNotification(notification.packageName, notification.messageId, notification.messageTitle)
    }

    override fun readAll(packageName: String) {
        val appNotifications = getNoRead(packageName)
        if (appNotifications.isEmpty()) {
            return
        }
        for (appNotification in appNotifications) {
            appNotification.setMessageRead()
            // Cancels the system notification whose id equals this record's id converted to Int.
            NotificationUtil.cancel(BaseApplication.instance, appNotification.id.toInt())
        }
        // All changed records are written in one call after the loop, not one by one.
        localDataSource.saveNotifications(ArrayList(appNotifications))
        // Sends one report for the package, with one bean per message.
        BuryDetail.readNotification(packageName, ArrayList<BuryDetail.ReadMessageBuryDetailBean>(appNotifications.size).apply {
            appNotifications.forEach { appNotification: AppNotification -> add(BuryDetail.ReadMessageBuryDetailBean(appNotification.messageId, appNotification.messageTitle)) }
        })
    }

    override fun getNoRead(packageName: String?): List<AppNotification> {
        // A null package is passed as an empty string, and a null result becomes an empty list.
        return localDataSource.getNoRead(packageName.orEmpty(), -1).orEmpty()
    }

    override fun getLatelyAppNotification(): AppNotification? {
        return localDataSource.getLatelyAppNotification()
    }

    override fun getNoReadCountByPackageName(): MutableMap<String, Int> {
        // Copies the grouped counts into a new mutable map for the caller.
        return localDataSource.getNoReadCountGroupByPackageName().toMutableMap()
    }

    override fun getNoReadCount(): Long {
        return localDataSource.getNoReadCount()
    }

    override fun getLatelyMessageByPackageName(): List<AppNotification> {
        return localDataSource.getLatelyMessageGroupByPackageName()
    }

    override fun getSortedNotificationList(packageName: String, count: Int): List<AppNotification> {
        return localDataSource.getSortedNotificationList(packageName, count)
    }

    override fun delete(notification: AppNotification) {
        localDataSource.deleteById(notification.id)
    }
}
