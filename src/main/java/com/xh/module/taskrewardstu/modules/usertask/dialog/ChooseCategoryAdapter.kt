/*
 * List adapter for category choices. It shows a check mark on the row whose labelId matches
 * checkTask, hides the divider on the last row, and redraws every row when the selection changes.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.bean.TaskLabelInfo

class ChooseCategoryAdapter(var checkTask: TaskLabelInfo?) :
    BaseQuickAdapter<TaskLabelInfo, BaseViewHolder>(
        R.layout.taskrewardstu_item_choose_task_layout,
    ) {

    override fun convert(holder: BaseViewHolder, item: TaskLabelInfo) {
        val tvName = holder.getView<TextView>(R.id.item_tv_name)
        val ivCheck = holder.getView<ImageView>(R.id.item_radio_btn)
        tvName.text = item?.labelName
        // Rows match by labelId, not by instance, so an equal id from another object is still
        // checked. A null checkTask checks no row.
        if (checkTask != null && item != null && checkTask!!.labelId == item.labelId) {
            ivCheck.visibility = View.VISIBLE
        } else {
            ivCheck.visibility = View.GONE
        }
        // With 4 items, only position 3 hides its bottom line.
        holder.setGone(R.id.tv_bottom_line, holder.layoutPosition == itemCount - 1)

    }

    fun changeCheckTask(labelInfo: TaskLabelInfo?) {
        checkTask = labelInfo
        // A full refresh also redraws the previously checked row, clearing its mark.
        notifyDataSetChanged()
    }
}
