/*
 * Binds each task to a row with its name and star reward, and marks the row as selected with the
 * check icon shown only when the task is in the given selection list.
 */
package com.xh.module.taskrewardstu.modules.usertask.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean

/**
 * The adapter only reads this list, so after it changes, rows must be re-bound before their
 * highlight updates.
 */
class StandardTaskChildAdapter(private val checkTaskBeans: MutableList<UserTaskBean>) :
    BaseQuickAdapter<UserTaskBean, BaseViewHolder>(R.layout.taskrewardstu_standard_task_item_layout) {

    override fun convert(holder: BaseViewHolder, item: UserTaskBean) {
        holder.getView<TextView>(R.id.item_tv_task_name).text = item?.taskName
        // A reward of 3 shows as x3.
        holder.setText(R.id.item_star_num, "x${item?.rewardStar}")
        val root = holder.getView<ConstraintLayout>(R.id.item_root_view)
        //判断是否选中
        val isExist = checkTaskBeans.contains(item)
        root.isSelected = isExist
        //选中框显示或隐藏
        holder.setGone(R.id.item_iv_check,!isExist)
    }
}
