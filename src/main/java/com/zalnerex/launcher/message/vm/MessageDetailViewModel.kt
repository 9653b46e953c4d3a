/*
 * Supplies one message to a detail screen. verifyIntent looks up the given id on an IO thread,
 * then either publishes the message or shows an expiry notice and triggers finish.
 */
package com.zalnerex.launcher.message.vm

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins

class MessageDetailViewModel(application: Application) :  AbsAndroidViewModel(application) {

    var message: MutableLiveData<MessageEntity> = MutableLiveData()

    /**
     * 判断是否是图片类型
     */
    fun isImagePage(message: MessageEntity): Boolean {
        // True only for image-type messages whose url is null or empty; an image message that has
        // a url is not treated as an image page.
        return message.type==MessageEntity.Constant.TYPE_IMAGE && TextUtils.isEmpty(message.url)
    }

    /**
     * 校验intent的合法性
     */
    fun verifyIntent(messageid: String?) {
        ThreadPlugins.runInIoThread {
            val msg = ModelFactory.getMessageModel().queryMessage(messageid)
            if (msg == null) {
                showMessage.set("消息已失效！")
                finish.action()
            } else {
                message.set(msg)
            }
        }
    }
}
