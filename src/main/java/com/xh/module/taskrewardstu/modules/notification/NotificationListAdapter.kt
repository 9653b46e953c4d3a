package com.xh.module.taskrewardstu.modules.notification

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.ext.colorText
import com.xh.response.libcommon.extension.formatToDateStr
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.visible

class NotificationListAdapter : BaseQuickAdapter<NotificationDTO, BaseViewHolder>(
    R.layout.taskrewardstu_item_notification
) {
    override fun convert(holder: BaseViewHolder, item: NotificationDTO) {
        val tvDate: TextView = holder.getView(R.id.tvDate)
        val tvContent: TextView = holder.getView(R.id.tvContent)
        val tvMark: TextView = holder.getView(R.id.tvMark)
        val dotView: View = holder.getView(R.id.dotView)
        val currentDate = item.createdDate?.formatToDateStr("yyyy年MM月dd日")
        tvDate.text = currentDate
        // 与上一条日期相同时隐藏日期，没有上一条时显示
        val lastItem = kotlin.runCatching {
            getItem(holder.absoluteAdapterPosition - 1)
        }.getOrNull()
        val dateChanged = lastItem?.let {
            currentDate != it.createdDate?.formatToDateStr(
                "yyyy年MM月dd日"
            )
        }
        tvDate.show(dateChanged ?: true)
        tvContent.text = item.content
        item.colorText?.let {
            tvContent.colorText(it, "#3091F2")
        }
        dotView.show((item.read != true))
        val remark = item.remark
        if (remark.isNullOrEmpty()) {
            tvMark.gone()
        } else {
            tvMark.visible()
            tvMark.text = """备注：$remark"""
        }
    }
}
