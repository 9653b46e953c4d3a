/*
 * Binds a task picker list with two row types. Type 0 rows are category headers with a name, an
 * image and a divider. Type 1 rows are tasks showing a star count and a state icon that is
 * selected when the row's taskId equals checkTask's. changeCheckTask swaps the selection and
 * rebinds every row.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.visible

/**
 * 任务列表
 */
class ChooseTaskAdapter1(var checkTask: UserTaskBean?)
    : BaseMultiItemQuickAdapter<UserTaskBean, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.taskrewardstu_item_dialog_user_task_header)
        addItemType(1, R.layout.taskrewardstu_item_dialog_user_task)
    }

    fun changeCheckTask(task: UserTaskBean?) {
        checkTask = task
        // The whole list is refreshed because both the old and the new checked rows need
        // rebinding, and their positions are not tracked.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: UserTaskBean) {
        when (holder.itemViewType) {
            0 -> {
                holder.getView<TextView>(R.id.item_category_name).text = item.taskName
                // Only the header at position 0 hides its divider, so no line shows above the
                // first header.
                if (holder.layoutPosition != 0) {
                    holder.getView<View>(R.id.line).visible()
                } else {
                    holder.getView<View>(R.id.line).gone()
                }
                // Errors from the image load are swallowed, so the header still shows its name.
                try {
                    Glide.with(context).load(item.imgUrl).into(holder.getView<ImageView>(R.id.item_iv_pic))
                } catch (ex: Throwable) {
                }
            }
            1 -> {
                holder.getView<TextView>(R.id.item_tv_task_name).text = item.taskName
                holder.setText(R.id.item_star_num, "x${item.rewardStar}")
                val ivProgress = holder.getView<ImageView>(R.id.iv_state)
                // With no checkTask, a row is selected only if its own taskId is null. Rows that
                // share an id, including the empty one, all show as selected.
                ivProgress.isSelected = checkTask?.taskId.equals(item.taskId)
            }
        }
    }

}
