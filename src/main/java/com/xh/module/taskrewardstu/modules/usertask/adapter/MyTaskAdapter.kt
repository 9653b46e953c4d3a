/*
 * Shows the user's task categories, each with a name, an image and a vertical list of its tasks.
 * That list is built by a new MyTaskChildAdapter on every bind. Taps on a child's edit or delete
 * views become one callback to the listener set through setChildClickListener. The callback
 * carries an action code, the category row position and the task.
 */
package com.xh.module.taskrewardstu.modules.usertask.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryBean

/**
 * 我的全部任务
 *
 */
class MyTaskAdapter : BaseQuickAdapter<UserTaskCategoryBean, BaseViewHolder>(R.layout.taskrewardstu_item_user_task) {
    /**
     * Stays null until setChildClickListener is called; the calls use ?., so without a listener,
     * edit and delete taps are ignored.
     */
    private var onChildClickListener: OnChildItemClickListener? = null
    override fun convert(holder: BaseViewHolder, item: UserTaskCategoryBean) {
        holder.getView<TextView>(R.id.item_category_name).text = item.taskLabelName
        // Any exception thrown by the Glide call is swallowed; no error image is set here.
        runCatching {
            Glide.with(context).load(item.imgUrl).into(holder.getView<ImageView>(R.id.item_iv_pic))

        }
        val recycleTask = holder.getView<RecyclerView>(R.id.recycle_view_category_task)
        recycleTask.layoutManager = LinearLayoutManager(context)
        val childAdapter = MyTaskChildAdapter()
        // A tag view and an icon view are registered for each action, so either one triggers the
        // same branch.
        childAdapter.addChildClickViewIds(R.id.tag_edit, R.id.ivEdit,R.id.tag_delete, R.id.ivDelete)
        childAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = childAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.tag_edit,R.id.ivEdit -> {
                    // Code 1 means edit and code 2 means delete. holder.layoutPosition is the
                    // outer category row, read when the tap happens.
                    onChildClickListener?.onCreateCallBack(1, holder.layoutPosition, bean)
                }
                R.id.tag_delete,R.id.ivDelete -> {
                    onChildClickListener?.onCreateCallBack(2, holder.layoutPosition, bean)
                }
            }
        }

        recycleTask.adapter = childAdapter
        // The child list is replaced with this category's userTasks on every bind.
        childAdapter.setNewInstance(item.userTasks)
    }

    /**
     * 孩子任务的点击事件
     * @param onItemChildClickListener OnChildItemClickListener
     */
    fun setChildClickListener(onItemChildClickListener: OnChildItemClickListener) {
        this.onChildClickListener = onItemChildClickListener
    }
}
