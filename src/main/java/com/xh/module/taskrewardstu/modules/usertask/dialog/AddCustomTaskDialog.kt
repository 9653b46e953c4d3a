/*
 * Dialog for adding or editing a commonly used task that edits the passed UserTaskBean in place.
 * initView fills the form from the bean. Picking a category in ChooseCategoryDialog writes the
 * label id and name into the bean at once. On confirm, the category and name are validated, the
 * name and star count are copied into the bean, and the bean goes to onAddCustomConfirm. The
 * delete button sends the same bean to onDelete. Both paths close the keyboard and then dismiss.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.bean.TaskLabelInfo
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.utils.KeyBoardUtils
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.module.taskrewardstu.widget.FontEditText
import com.xh.module.taskrewardstu.widget.InputStatView1
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.view.ToastUtil

/**
 * 添加常用任务
 */
class AddCustomTaskDialog(
    context: Context,
    private val categoryBeans: List<TaskLabelInfo>,
    internal var taskBean: UserTaskBean,
    private val onAddCustomTaskCallBack: OnAddCustomTaskCallBack
) : BaseDialog(context) {

    override fun getContentResId(): Int {
        return R.layout.taskrewardstu_dialog_add_custom
    }

    override fun getTitle(): String {
        // A null or blank task name gives the add title; any other name gives the edit title.
        return if (taskBean.taskName.isNullOrBlank()) {
            "添加常用任务"
        } else {
            "编辑常用任务"
        }
    }

    /**
     * Lazy, so the lookup runs after onCreate has set the content view and not at construction.
     */
    private val tvDelete by lazy { findViewById<TextView>(R.id.tv_right) }

    override fun initView() {
        super.initView()
        // BaseDialog calls initView only after the content is inflated, so the confirm button
        // already exists here.
        setConfirmText(context.getString(R.string.taskrewardstu_save))
        if (!taskBean.taskLabelName.isNullOrBlank()) {
            findViewById<FontAdjustTextView>(R.id.tv_choose_category).text =
                taskBean.taskLabelName
            findViewById<FontAdjustTextView>(R.id.tv_choose_category).setTextColor(
                ContextCompat.getColor(context, R.color.taskrewardstu_000000_80)
            )
        }
        if (!taskBean.taskName.isNullOrBlank()) {
            findViewById<FontEditText>(R.id.et_content).setText(taskBean.taskName)

        }
        // A count of zero or less leaves the star input at its own default.
        if (taskBean.rewardStar > 0) {
            // Counts above 3 raise the maximum to 10 before the value is set, so 5 stars gives max
            // 10 and then shows 5. Counts of 1 to 3 keep the input's existing maximum.
            if (taskBean.rewardStar>3) {
                findViewById<InputStatView1>(R.id.input_star).maxStar = 10
            }
            findViewById<InputStatView1>(R.id.input_star).setText(taskBean.rewardStar)
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ConstraintLayout>(R.id.cl_category).setOnClickListener {
            val chooseCategoryDialog = ChooseCategoryDialog(context, categoryBeans,
                object : OnChooseCategoryListener {
                    override fun onChooseCategoryCallBack(labelInfo: TaskLabelInfo) {
                        // The bean changes immediately, even if the dialog is later cancelled.
                        // onConfirmClick relies on taskLabelName being set here or by the caller.
                        taskBean.taskLabelId = labelInfo.labelId
                        taskBean.taskLabelName = labelInfo.labelName
                        findViewById<FontAdjustTextView>(R.id.tv_choose_category).text =
                            labelInfo.labelName
                        findViewById<FontAdjustTextView>(R.id.tv_choose_category).setTextColor(
                            ContextCompat.getColor(context, R.color.taskrewardstu_000000_80)
                        )
                    }
                })
            chooseCategoryDialog.show()
        }
        tvDelete.shakeClickNoMsg {
            onAddCustomTaskCallBack.onDelete(taskBean)
            KeyBoardUtils.close(ownerActivity)
            dismiss()
        }
    }

    override fun onConfirmClick() {
        // Only a null label name blocks saving; an empty string passes this check.
        if (taskBean.taskLabelName == null) {
            ToastUtil.showLong(context, "请选择分类")
            return
        }
        // Trimmed, so input made only of whitespace counts as empty and blocks saving.
        val content = findViewById<FontEditText>(R.id.et_content).text.toString().trim()
        if (content.isEmpty()) {
            ToastUtil.showLong(
                context,
                context.getString(R.string.taskrewardstu_input_task_name_empty)
            )
            return
        }
        taskBean.taskName = content
        taskBean.rewardStar = findViewById<InputStatView1>(R.id.input_star).getCurrent()
        onAddCustomTaskCallBack.onAddCustomConfirm(taskBean)
        KeyBoardUtils.close(ownerActivity)
        // The base implementation dismisses, after the callback has received the updated bean.
        super.onConfirmClick()
    }

}
