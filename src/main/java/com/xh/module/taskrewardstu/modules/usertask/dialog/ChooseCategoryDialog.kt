/*
 * Lets the user pick one task label from a list and passes that choice to the listener on confirm.
 * initView builds the adapter with the first label preselected, initListener moves the adapter's
 * selection on item taps, and onConfirmClick reads the adapter's current selection rather than
 * this dialog's own field.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.bean.TaskLabelInfo
import com.xh.response.libcommon.extension.toast

/**
 * 选择分类
 */
class ChooseCategoryDialog(context: Context,private val tasks:List<TaskLabelInfo>,
val onChooseCategoryListener: OnChooseCategoryListener):BaseDialog(context) {

    /**
     * Set only in initView, to the first label or to null for an empty list; item taps change the
     * adapter's selection, not this field.
     */
    var checkTask:TaskLabelInfo? = null
    private lateinit var chooseCategoryAdapter: ChooseCategoryAdapter

    override fun getContentResId(): Int {
        return R.layout.taskrewardstu_dialog_choose_category
    }

    override fun getTitle(): String {
        return context.getString(R.string.taskrewardstu_choose_category)
    }

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(context)
        // With an empty tasks list nothing starts selected, so confirming without a tap shows the
        // toast.
        checkTask = tasks.firstOrNull()
        chooseCategoryAdapter = ChooseCategoryAdapter(checkTask)
        findViewById<RecyclerView>(R.id.recycle_view).adapter = chooseCategoryAdapter
        chooseCategoryAdapter.setList(tasks)
    }

    override fun initListener() {
        super.initListener()
        // Uses the lateinit adapter, so initView must have run before this.
        chooseCategoryAdapter.setOnItemClickListener { adapter, view, position ->
            chooseCategoryAdapter.changeCheckTask(chooseCategoryAdapter.getItem(position))
        }
    }

    override fun onConfirmClick() {
        super.onConfirmClick()
        // The base confirm handling has already run by this point, whether or not a label is
        // selected.
        val taskInfo = chooseCategoryAdapter.checkTask
        if (taskInfo != null){
            onChooseCategoryListener.onChooseCategoryCallBack(taskInfo)
        }else{
            "请选择分类".toast()
        }
    }
}
