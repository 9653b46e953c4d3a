/*
 * Shows RepeatHelper's repeat options as a vertical list in a BaseDialog titled 重复, with
 * hideBottomBtn returning true. Tapping a row passes that row's RepeatBean to the
 * OnRepeatCallBackListener and then closes the dialog, so a single tap both picks an option and
 * ends the dialog.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.helper.RepeatHelper

class RepeatDialog constructor(context: Context,private val repeatCallBackListener: OnRepeatCallBackListener)
    : BaseDialog(context) {


    override fun getContentResId(): Int {
        return R.layout.taskrewardstu_dialog_repeat_layout
    }

    override fun getTitle(): String {
        return "重复"
    }

    override fun hideBottomBtn(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setBackEnable(true)
        val context = context

        // The list is built on each initView call, and RepeatAdapter keeps it as its data.
        val repeatList = RepeatHelper.getRepeatList(context)
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(context)
        val adapter = RepeatAdapter(repeatList)
        // The position comes from the tapped row, so getItem returns the same RepeatBean that
        // convert bound there, and the listener runs before dismiss.
        adapter.setOnItemClickListener { _, _, position ->
            repeatCallBackListener.onCheckRepeatMode(adapter.getItem(position))
            dismiss()
        }
        findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
    }


}
