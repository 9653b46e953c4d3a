/*
 * Binds each RepeatBean to one list row by showing its text and tip; its type and index are not
 * displayed.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.widget.FontAdjustTextView

class RepeatAdapter(listData: MutableList<RepeatBean>) :
    BaseQuickAdapter<RepeatBean, BaseViewHolder>(R.layout.taskrewardstu_item_repeat_layout, listData) {

    /**
     * The divider test uses the row's layout position against itemCount, so with three items only
     * position 2 hides its line.
     */
    override fun convert(holder: BaseViewHolder, item: RepeatBean) {
        holder.getView<FontAdjustTextView>(R.id.item_tv_name).text = item.text
        holder.getView<FontAdjustTextView>(R.id.item_tv_tip).text = item.tip

        // 最后一项不显示分割线
        holder.setGone(R.id.item_line, holder.layoutPosition == (itemCount-1))
    }
}
