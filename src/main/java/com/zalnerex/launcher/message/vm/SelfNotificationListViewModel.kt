/*
 * Drives the list of the launcher's own items: status-bar notifications under its package mixed
 * with messages from the message model. queryLocalDatas merges both into messageList, unread first
 * and then newest first. refresh and loadMore run it on an IO thread, and loadMore widens the
 * message window by ten. reqRemoteMessageList syncs from the server and then refreshes, while
 * readAll, deleteItem and setMessageHasRead update items, stores and the status bar.
 */
package com.zalnerex.launcher.message.vm

import android.app.Application
import android.app.NotificationManager
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.data.entity.BaseMessage
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.model.MessageModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.model.NotificationModel
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

class SelfNotificationListViewModel(application: Application) :
        AbsAndroidViewModel(application) {

    val messageList = MutableLiveData<List<BaseMessage>>()

    val loadMoreFinish = MutableLiveData<Boolean>()


    /**
     * This is fixed to the application's own package, so notification queries and reports here
     * always concern the launcher itself.
     */
    val packageName: String =
            getApplication<Application>().packageName
    /**
     * 已读+未读消息的总数
     */
    var readCount: Int = 10

    /**
     * Notifications are fetched without a limit (Int.MAX_VALUE) and only messages are capped by
     * readCount. readCount is then reset to the message count alone, so notifications never affect
     * paging.
     */
    private fun queryLocalDatas() {
        //通知数据
        val aps =
                notificationModel.getSortedNotificationList(packageName, Int.MAX_VALUE)
        //老师消息
        val teacherMessages: List<MessageEntity> = messageModel.getSortedMessageList(readCount)

        readCount = teacherMessages.size // 这里要矫正一下总数，再下次查询时用
        val baseMessage: MutableList<BaseMessage> = mutableListOf()
        baseMessage.addAll(aps)
        baseMessage.addAll(teacherMessages)
        // Example: an unread item from Monday sorts before a read item from Tuesday; between two
        // unread or two read items, the later receive time comes first.
        baseMessage.sortWith(Comparator<BaseMessage> { t, t2 ->
            when {
                t.isMessageRead() && !t2.isMessageRead() -> {
                    return@Comparator 1
                }
                !t.isMessageRead() && t2.isMessageRead() -> {
                    return@Comparator -1
                }
            }

            return@Comparator t2.getMessageReceiveTime().compareTo(t.getMessageReceiveTime())//日期降序
        })
        messageList.set(baseMessage)
    }


    /**
     * Passing true shrinks the window back to the first ten messages before querying; the default
     * keeps the current window.
     */
    fun refresh(resetQueryCount: Boolean = false) {
        ThreadPlugins.runInIoThread {
            if (resetQueryCount) {
                readCount = 10
            }
            queryLocalDatas()
        }
    }

    fun loadMore() {
        ThreadPlugins.runInIoThread {
            readCount += 10 // 每次查询10条
            // Example: 20 becomes 30. If only 24 messages exist, readCount drops to 24, differs
            // from 30, and loadMoreFinish is false; if 30 come back, it is true.
            val lastCount = readCount
            queryLocalDatas()
            if (lastCount == readCount) {
                loadMoreFinish.set(true)
            } else {
                loadMoreFinish.set(false)
            }
        }
    }

    /**
     * 一键已读
     */
    fun readAll() {
        messageList.get()?.forEach {
            // Only AppNotification and MessageEntity items are marked, and other BaseMessage types
            // keep their state. The changes are made in place, so the same list is set again for
            // observers.
            when (it) {
                is AppNotification -> {
                    it.setMessageRead()
                }
                is MessageEntity -> {
                    it.setReadStatus(1)
                }
            }

        }
        messageList.set(messageList.get())

        ThreadPlugins.runInIoThread {
            notificationModel.readAll(packageName)

            // Unread messages are reread from the store rather than taken from messageList, which
            // holds only the current window. Each is marked read, saved in one batch and reported
            // with its real id and title.
            val msg = messageModel.getUnreadMessages()

            if (!msg.isEmpty()) {
                msg.forEach {
                    it.setReadStatus(1)
                }
                messageModel.batchSaveMessages(msg)

                val beans = ArrayList<BuryDetail.ReadMessageBuryDetailBean>(msg.size)
                msg.forEach {
                    beans.add(
                        BuryDetail.ReadMessageBuryDetailBean(
                            it.getRealId(),
                            it.title
                        )
                    )
                }

                BuryDetail.readMessage(beans)
            }
        }
        // This is reported at once on the calling thread, before the background update finishes.
        BuryDetail.readAllClick(packageName)
    }

    /**
     * 从列表中删除通知
     */
    fun deleteItem(item: AppNotification) {
        ThreadPlugins.runInIoThread {
            notificationModel.delete(item)
        }

        // 未读的通知，需要把在状态栏里的取消掉，已读的不需要
        if (!item.isMessageRead()) {
            notificationManager.cancel(item.id.toInt())
        }

        BuryDetail.notificationDelete(packageName, item.getMessageId())
    }

    /**
     * Marks one notification read in the store on an IO thread and cancels its status-bar entry,
     * whether or not it was already read.
     */
    fun setMessageHasRead(item: AppNotification) {
        ThreadPlugins.runInIoThread {
            notificationModel.read(item)
        }
        //清除状态通知
        notificationManager.cancel(item.id.toInt())
    }

    fun reqRemoteMessageList() {
        dataLoading.set(true)
        ModelFactory.getMessageModel().reqRemoteMessageList(false).subscribe(object : MyObserver<List<MessageEntity>>() {
            override fun onNext(data: List<MessageEntity>) {
                super.onNext(data)
                // On success the window is reset to ten, so the synced list starts from the top;
                // on failure the current window is kept.
                refresh(true)
                dataLoading.set(false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                refresh()
                showMessage.set("更新消息通知失败:\n ${e.message}")
                dataLoading.set(false)
            }
        })
    }

    private val notificationManager =
            getApplication<Application>().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val notificationModel: NotificationModel =
            ModelFactory.getNotificationModel()

    private val messageModel: MessageModel =
            ModelFactory.getMessageModel()
}
