/*
 * Backs a paged list of the notifications stored for one package. refresh and loadMore read the
 * sorted list on an IO thread into messageList, and loadMore asks for ten more each time. readAll
 * and deleteItem update the shown items and the store, cancel status-bar entries where needed and
 * report through BuryDetail. packageName must be assigned before any of these calls.
 */
package com.zalnerex.launcher.message.vm

import android.app.Application
import android.app.NotificationManager
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.model.NotificationModel
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins

class AppNotificationListViewModel(application: Application) :
        AbsAndroidViewModel(application) {

    private val messageList = MutableLiveData<List<AppNotification>>()
    val loadMoreFinish = MutableLiveData<Boolean>()
    /**
     * It is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var packageName: String

    private val notificationModel: NotificationModel =
            ModelFactory.getNotificationModel()

    fun getMessageList(): MutableLiveData<List<AppNotification>> {
        return messageList
    }

    /**
     * 已读+未读消息的总数
     */
    var readCount:Int = 10

    /**
     * Both callers run this on the IO thread. It asks for at most readCount items, then lowers
     * readCount to what came back, so the next page grows from the real total.
     */
    private fun queryLocalDatas() {
        notificationModel.getSortedNotificationList(packageName, readCount).also {
            readCount = it.size // 这里要矫正一下总数，再下次查询时用
            messageList.set(it)
        }
    }

    fun refresh() {
        ThreadPlugins.runInIoThread {
            queryLocalDatas()
        }
    }

    fun loadMore() {
        ThreadPlugins.runInIoThread {
            readCount+=10 // 每次查询10条
            // Example: readCount 20 becomes 30. If 25 items come back, readCount drops to 25,
            // differs from 30, and loadMoreFinish is set to false. If 30 come back, it is set to
            // true.
            val lastCount = readCount
            queryLocalDatas()
            if(lastCount == readCount) {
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
            it.setMessageRead()
        }
        // The items were changed in place, so the same list is set again to make observers redraw;
        // the store is updated afterwards on the IO thread.
        messageList.set(messageList.get())

        ThreadPlugins.runInIoThread {
            notificationModel.readAll(packageName)
        }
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
        if(!item.isMessageRead()) {
            // The stored id, narrowed to Int, is used as the status-bar notification id.
            notificationManager.cancel(item.id.toInt())
        }
        BuryDetail.notificationDelete(
            packageName,
            item.messageId
        )
    }

    private val notificationManager =
            getApplication<Application>().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
