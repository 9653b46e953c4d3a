package com.xh.module.taskrewardstu.modules.message

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.helper.UserRelationHelper
import com.xh.module.taskrewardstu.http.response.MessageDto
import com.xh.module.taskrewardstu.utils.TimeUtils

/**
 * The messages of one day's board: who wrote it (avatar and name), what and when. Only today's
 * board ([isSelf]) offers deleting.
 */
class MessageListAdapter(private val isSelf: Boolean) :
    BaseQuickAdapter<MessageDto, BaseViewHolder>(R.layout.taskrewardstu_item_message_list) {

    override fun convert(holder: BaseViewHolder, item: MessageDto) {
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvTime, TimeUtils.formatMessageTimeText(item.createTime))
        holder.setGone(R.id.tvDelete, !isSelf)
        val avatar = holder.getView<ImageView>(R.id.ivHeader)
        UserRelationHelper.loadRelationAvatar(avatar, item.userId) { name ->
            holder.setText(R.id.tvName, name)
        }
    }
}
