package com.zalnerex.launcher.message.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * 消息状态：红点数量与前台展示中的消息
 */
object MessageManager {

    private val messageRedCount = MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val messageShow = MutableLiveData<MessageEntity>()

    fun getMessageRedCount(): SharedFlow<Int> = messageRedCount

    fun getMessageShow(): LiveData<MessageEntity> = messageShow

    /**
     * 重新计算红点：未读的校园消息 + 未读的通知（调用方在工作线程）
     */
    fun refreshRedPoint() {
        val count = ModelFactory.getMessageModel().getNoReadMessagesCount() +
                ModelFactory.getNotificationModel().getNoReadCount().toInt()
        messageRedCount.tryEmit(count)
    }

    /**
     * 前台展示消息；showNotification 为 false 时只刷新不弹出
     */
    fun showMessage(message: MessageEntity?, showNotification: Boolean) {
        if (message != null && showNotification) {
            messageShow.postValue(message)
        }
    }

    /**
     * 展示中的消息已失效（被禁用、过期或已读）时清除
     */
    fun sendInvalidMessage() {
        val shown = messageShow.value ?: return
        val stored = ModelFactory.getMessageModel().queryMessage(shown.id)
        if (stored == null || !stored.isEffective || stored.readStatus == MessageEntity.Constant.READ_STATUS_READ) {
            clearMessageShow()
        }
    }

    fun clearMessageShow() {
        messageShow.postValue(null)
    }

    /**
     * 标记消息已读并刷新红点
     */
    fun setReadStatus(message: MessageEntity) {
        message.readStatus = MessageEntity.Constant.READ_STATUS_READ
        ThreadPlugins.runInIoThread {
            ModelFactory.getMessageModel().saveMessage(message)
            refreshRedPoint()
        }
    }

    /**
     * 退出登录：清除展示中的消息和红点
     */
    fun clear() {
        clearMessageShow()
        messageRedCount.tryEmit(0)
    }
}
