package com.zalnerex.launcher.message.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.message.MessageDetailActivity

/**
 * 消息工具
 */
object MessageUtil {

    /**
     * 消息列表的版本：最新的更新时间；列表为空时无更新（null）
     */
    fun getVersion(messages: List<MessageEntity>): Long? {
        return messages.maxOfOrNull { it.updateTime }
    }

    /**
     * 打开消息详情
     * @param fromShow 由前台消息展示直接打开：详情关闭时清除展示中的消息
     */
    fun skipToDetailActivity(message: MessageEntity, context: Context, fromShow: Boolean = false) {
        val intent = Intent(context, MessageDetailActivity::class.java)
        intent.putExtra(MessageDetailActivity.KEY_MESSAGE_ID, message.id)
        intent.putExtra(MessageDetailActivity.KEY_FROM_SHOW, fromShow)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
