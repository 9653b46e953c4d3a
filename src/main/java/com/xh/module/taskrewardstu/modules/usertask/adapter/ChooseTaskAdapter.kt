/*
 * Shows task categories, each row holding a name, an image and a three-column grid of that
 * category's tasks. Picks across all categories are tracked in one checkTaskBeans list. That list
 * is handed to every child StandardTaskChildAdapter, so a tap in any grid toggles the task in the
 * same list. The tap then redraws the tapped cell and notifies onCheckChangeListener. The grid is
 * rebuilt from item.userTasks on each convert.
 */
package com.xh.module.taskrewardstu.modules.usertask.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryBean
import com.xh.module.taskrewardstu.modules.usertask.divider.RecycleGridDivider
import com.xh.response.libcommon.extension.dp2px

/**
 * 已选择的任务
 */
class ChooseTaskAdapter(var onCheckChangeListener: OnCheckChangeListener) :
    BaseQuickAdapter<UserTaskCategoryBean, BaseViewHolder>(R.layout.taskrewardstu_item_standard_task) {
    /**
     * Shared selection for every row. A tap adds or removes a task based on UserTaskBean equality,
     * so toggling alone never stores the same task twice.
     */
    val checkTaskBeans: MutableList<UserTaskBean> = arrayListOf()

    override fun convert(holder: BaseViewHolder, item: UserTaskCategoryBean) {
        holder.getView<TextView>(R.id.item_category_name).text = item.taskLabelName

        val recycleTask = holder.getView<RecyclerView>(R.id.recycle_view_category_task)
        // Recycled holders keep their decorations, so the 16dp divider is added only when none
        // exists; otherwise spacing would stack up on each rebind.
        if (recycleTask.itemDecorationCount == 0) {
            recycleTask.addItemDecoration(RecycleGridDivider(16.dp2px()))
        }
        // runCatching swallows any exception from the Glide call so binding continues; a failed
        // load shows the study icon.
        runCatching {
            Glide.with(context).load(item.imgUrl).error(R.mipmap.taskrewardstu_taskrewardstfu_ic_task_study)
                .into(holder.getView<ImageView>(R.id.item_iv_pic))
        }
        recycleTask.layoutManager = GridLayoutManager(context, 3)
        // A new child adapter is made on each bind, but it reads the shared list, so picks survive
        // rebinding.
        val childAdapter = StandardTaskChildAdapter(checkTaskBeans)
        recycleTask.adapter = childAdapter
        childAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = childAdapter.getItem(position)
            // Toggle: a picked task is removed, an unpicked one is added.
            if (checkTaskBeans.contains(bean)) {
                checkTaskBeans.remove(bean)
            } else {
                checkTaskBeans.add(bean)
            }
            // The tapped cell is redrawn before the listener is told, and both happen after the
            // list changes.
            childAdapter.notifyItemChanged(position)
            onCheckChangeListener.onCheckChange()
        }
        childAdapter.setNewInstance(item.userTasks)
    }

    /**
     * The interface On check change listener.
     */
    interface OnCheckChangeListener {
        /**
         * On check change.
         */
        fun onCheckChange()
    }
}
