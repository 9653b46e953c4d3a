/*
 * Shows every standard-task category as a name, an image and a three-column grid of tasks. Picks
 * are kept in one checkTaskBeans list shared by all rows. Each bind builds a
 * StandardTaskChildAdapter over that list. A tap toggles the task in the list, notifies
 * onCheckChangeListener and then redraws the tapped cell. Each grid shows the category's
 * filterTasks.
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
 * 所有标准任务的一级布局
 */
class StandardTaskAdapter(var onCheckChangeListener: OnCheckChangeListener) :
    BaseQuickAdapter<UserTaskCategoryBean, BaseViewHolder>(R.layout.taskrewardstu_item_standard_task) {

    /**
     * Shared selection for every category row. Adding or removing depends on UserTaskBean
     * equality, so toggling never stores the same task twice.
     */
    val checkTaskBeans: MutableList<UserTaskBean> = arrayListOf()

    override fun convert(holder: BaseViewHolder, item: UserTaskCategoryBean) {
        holder.getView<TextView>(R.id.item_category_name).text = item.taskLabelName

        val recycleTask = holder.getView<RecyclerView>(R.id.recycle_view_category_task)
        // Holders keep their decorations when recycled; checking the count stops the 16dp divider
        // from being added again on each rebind.
        if (recycleTask.itemDecorationCount == 0) {
            recycleTask.addItemDecoration(RecycleGridDivider(16.dp2px()))
        }
        // Any exception from the Glide call is swallowed so binding continues; load errors fall
        // back to the study icon.
        runCatching {
            Glide.with(context).load(item.imgUrl).error(R.mipmap.taskrewardstu_taskrewardstfu_ic_task_study)
                .into(holder.getView<ImageView>(R.id.item_iv_pic))
        }
        recycleTask.layoutManager = GridLayoutManager(context, 3)
        // The child adapter is recreated per bind but reads the shared list, which keeps picks
        // across rebinds and categories.
        val childAdapter = StandardTaskChildAdapter(checkTaskBeans)
        recycleTask.adapter = childAdapter
        childAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = childAdapter.getItem(position)
            // Toggle: tapping a picked task removes it, tapping an unpicked task adds it.
            if (checkTaskBeans.contains(bean)) {
                checkTaskBeans.remove(bean)
            } else {
                checkTaskBeans.add(bean)
            }
            // The listener runs before the tapped cell is redrawn; both run after the list has
            // changed.
            onCheckChangeListener.onCheckChange()
            childAdapter.notifyItemChanged(position)
        }
        // The grid is filled from item.filterTasks, so only tasks in that list can be picked from
        // this row.
        childAdapter.setNewInstance(item.filterTasks)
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
