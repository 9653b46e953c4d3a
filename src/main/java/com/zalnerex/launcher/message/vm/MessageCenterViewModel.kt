/*
 * Loads the message-center list. reqRemoteMessageList asks the server for messages, and on success
 * and failure alike refreshList reloads every stored message on an IO thread into messageList. The
 * screen therefore shows local data even when the request fails, and dataLoading is cleared either
 * way.
 */
package com.zalnerex.launcher.message.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

class MessageCenterViewModel(application: Application) : AbsAndroidViewModel(application) {

    val messageList = MutableLiveData<List<MessageEntity>>()

    /**
     * 从服务端拉取消息列表
     */
    fun reqRemoteMessageList() {
        ModelFactory.getMessageModel().reqRemoteMessageList().subscribe(object : MyObserver<List<MessageEntity>>() {
            override fun onNext(data: List<MessageEntity>) {
                super.onNext(data)
                refreshList()
                dataLoading.set(false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                refreshList()
                showMessage.set("更新消息通知失败:\n ${e.message}")
                dataLoading.set(false)
            }
        })
    }

    fun refreshList() {
        ThreadPlugins.runInIoThread {
            messageList.set(messageModel.getAllMessages())
        }
    }

    /**
     * This is resolved on first use; refreshList reads through it, while the request does its own
     * ModelFactory lookup.
     */
    private val messageModel by lazy { ModelFactory.getMessageModel() }
}
