/*
 * Builds the message home summary: one entry for the launcher's own messages and one per other
 * app, each paired with its unread count. refreshCenterData reads both models on the calling
 * thread, merges the results and sorts the app entries. It then sets either the entries or
 * showEmptyPage.
 */
package com.zalnerex.launcher.message.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.data.entity.BaseMessage
import com.zalnerex.launcher.common.data.entity.EntryImpl
import com.zalnerex.launcher.common.model.MessageModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.model.NotificationModel
import com.zalnerex.launcher.data.util.ext.set

class MessageViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val notificationModel: NotificationModel =
            ModelFactory.getNotificationModel()
    private val messageModel: MessageModel =
            ModelFactory.getMessageModel()

    /**
     * The key is the newest own message and the value the combined unread count; the key is null
     * when only other apps have notifications.
     */
    val selfNotificationInfo = MutableLiveData<Map.Entry<BaseMessage, Int>?>()
    val appsNotificationInfos = MutableLiveData<List<Map.Entry<AppNotification, Int>>>()
    val showEmptyPage = MutableLiveData<Boolean>()


    fun refreshCenterData() {

        val appsInfoMap = mutableListOf<Map.Entry<AppNotification, Int>>()
        val unreadCountMap = notificationModel.getNoReadCountByPackageName()
        val latelyMessageList = notificationModel.getLatelyMessageByPackageName()
        var unreadSelfCount = messageModel.getNoReadMessagesCount()
        var latelyMessage: BaseMessage? = messageModel.getLatelyMessage()

        // Notifications posted under this app's own package count toward the self entry instead of
        // getting an app entry.
        unreadCountMap[getApplication<Application>().packageName]?.let {
            unreadSelfCount += it
        }

        latelyMessageList.forEach {

            if (it.packageName == getApplication<Application>().packageName) {
                // Keeps whichever is newer by receive time: the latest stored message or an
                // own-package notification.
                if (latelyMessage == null || latelyMessage!!.getMessageReceiveTime() < it.getMessageReceiveTime()) {
                    latelyMessage = it
                }
            } else {
                // Apps missing from the unread map get a count of 0.
                appsInfoMap.add(EntryImpl(it, unreadCountMap[it.packageName] ?: 0))
            }
        }

        // 有未读的排在前面，其余按时间降序
        appsInfoMap.sortWith(Comparator { t, t2 ->
            if (t.value > 0 && t2.value == 0) -1 else if (t.value == 0 && t2.value > 0) 1 else t2.key.getMessageReceiveTime().compareTo(t.key.getMessageReceiveTime())
        })
        // The sort above puts A (2 unread, older) before B (0 unread, newer); pairs that both
        // have, or both lack, unread items go newest first. The empty page shows only when there
        // is neither an own message nor any other app.
        if (latelyMessage == null && appsInfoMap.size == 0) {
            showEmptyPage.set(true)
        } else {
            selfNotificationInfo.set(EntryImpl(latelyMessage, unreadSelfCount))
            appsNotificationInfos.set(appsInfoMap)
            showEmptyPage.set(false)
        }
    }
}
