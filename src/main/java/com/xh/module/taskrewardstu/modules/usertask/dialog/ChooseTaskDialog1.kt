/*
 * Shows a bottom dialog for picking one task from a flat list, with one task preselected, and it
 * is built on a Context instead of a FragmentManager. initView drops null entries and feeds the
 * rest to ChooseTaskAdapter1, then scrolls to the preselected task. When the list is null or
 * empty, it shows the empty layout instead. The choice is reported only when confirm is tapped,
 * through onChooseTask with the adapter's checked task, and each dismiss call also reports
 * onDismiss.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.visible
import com.xh.response.libcommon.widget.SizeFrameLayout

/**
 * 选择任务对话框
 */
class ChooseTaskDialog1(
    context: Context,
    private val tasks: List<UserTaskBean?>?,
    private var checkTaskBean: UserTaskBean?,
    private val onChooseTaskCallBackListener: OnChooseTaskCallBackListener
) : BaseDialog(context, R.style.TaskRewardStu_Dialog_Bottom) {

    /**
     * Assigned only when tasks is non-empty, so each use here is reached only through that branch.
     */
    private lateinit var chooseTaskAdapter: ChooseTaskAdapter1

    override fun getContentResId(): Int {
        return R.layout.taskrewardstu_dialog_choose_task1
    }

    override fun initView() {
        super.initView()
        window?.setGravity(Gravity.BOTTOM)
        val attr = window?.attributes
        // Widens the window to the display width, falling back to 0 when no display is available.
        attr?.width = window?.windowManager?.defaultDisplay?.width ?: 0
        window?.attributes = attr
        // The cap is 80% of display height less the dp_86 offset; a 2000 px display gives 1600 px
        // minus that offset.
        val maxHeight = (window?.windowManager?.defaultDisplay?.height ?: 0) * 0.8f
        findViewById<SizeFrameLayout>(R.id.sizeLayout)!!.setMaxHeight((maxHeight - context.resources.getDimensionPixelOffset(R.dimen.dp_86)).toInt())
        findViewById<SizeFrameLayout>(R.id.sizeLayout)!!.setMinimumHeight(context.resources.getDimensionPixelOffset(R.dimen.dp_326))

        findViewById<RecyclerView>(R.id.recycle_view_task)!!.layoutManager =
            LinearLayoutManager(context)
        if (!tasks.isNullOrEmpty()) {
            chooseTaskAdapter = ChooseTaskAdapter1(checkTaskBean)
            findViewById<RecyclerView>(R.id.recycle_view_task)!!.adapter = chooseTaskAdapter
            // Null entries are dropped so adapter positions match indices in this list.
            val list = mutableListOf<UserTaskBean>()
            tasks.forEach {
                it?.let { userTaskBean ->
                    list.add(userTaskBean)
                }
            }
            chooseTaskAdapter.setNewInstance(list)
            // Finds the preselected bean by equality in the filtered list. If it is the third
            // non-null task, position 2 is scrolled into view; -1 (no preselection or not found)
            // skips scrolling.
            val checkedPosition = checkTaskBean?.let { list.indexOf(it) } ?: -1
            if (checkedPosition > -1) {
                findViewById<RecyclerView>(R.id.recycle_view_task)!!.scrollToPosition(checkedPosition)
            }
        } else {
            findViewById<RecyclerView>(R.id.recycle_view_task)!!.gone()
            findViewById<LinearLayout>(R.id.empty)!!.visible()
        }
    }

    override fun initListener() {
        if (!tasks.isNullOrEmpty()) {
            //选中
            chooseTaskAdapter.setOnItemClickListener { _, _, position ->
                val item = chooseTaskAdapter.getItem(position)
                // A category header (type 0) is no task, so it cannot be checked.
                if (item.itemType == 1) chooseTaskAdapter.changeCheckTask(item)
            }
            //确定
            findViewById<FontAdjustTextView>(R.id.confirm)!!.shakeClickNoMsg{
                onConfirmClick()
            }
        } else {
            // With nothing to pick, confirm just closes the dialog and onChooseTask is never
            // called.
            findViewById<FontAdjustTextView>(R.id.confirm)!!.shakeClickNoMsg{
                dismiss()
            }
        }
        //取消
        findViewById<FontAdjustTextView>(R.id.cancel)!!.shakeClickNoMsg{
            dismiss()
        }
    }

    override fun onConfirmClick() {
        super.onConfirmClick()
        // checkTask is read after the super call and gives the listener whatever the adapter last
        // marked.
        onChooseTaskCallBackListener.onChooseTask(chooseTaskAdapter.checkTask)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the base dismiss on every call, including the one from the cancel button.
        onChooseTaskCallBackListener.onDismiss()
    }

    override fun getTitle(): String {
        return "选择任务"
    }

    override fun newLayout(): Boolean {
        return true
    }
}
