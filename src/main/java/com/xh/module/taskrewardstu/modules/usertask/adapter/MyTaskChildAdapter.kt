/*
 * Binds one task row: the task name, and the reward star count shown as "x" plus the number, so a
 * rewardStar of 3 displays "x3".
 */
package com.xh.module.taskrewardstu.modules.usertask.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean

/**
 * 我的任务二级布局
 */
class MyTaskChildAdapter :
    BaseQuickAdapter<UserTaskBean, BaseViewHolder>(R.layout.taskrewardstu_user_task_item_layout) {
    override fun convert(holder: BaseViewHolder, item: UserTaskBean) {
        holder.getView<TextView>(R.id.item_tv_task_name).text = item?.taskName
        holder.setText(R.id.item_star_num, "x${item?.rewardStar}")
    }
}
