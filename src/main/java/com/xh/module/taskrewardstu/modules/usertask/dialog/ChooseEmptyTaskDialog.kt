/*
 * Asks for a free-text task name and turns it into a UserTaskBean that is handed to the listener.
 * The listener is also told on every dismiss.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.content.Context
import android.widget.EditText

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.view.ToastUtil

class ChooseEmptyTaskDialog(
    context: Context,
    private val onChooseTaskCallBackListener: OnChooseTaskCallBackListener,
) : BaseDialog(context) {

    override fun getContentResId(): Int {
        return R.layout.taskrewardstu_dialog_choose_empty_task
    }

    override fun onConfirmClick() {
        val taskContent = findViewById<EditText>(R.id.et_content).text.toString().trim()
        // Input that is blank after trimming only shows a toast and leaves the dialog open.
        if (taskContent.isEmpty()) {
            ToastUtil.showLong(context, context.getString(R.string.taskrewardstu_input_task_name_empty))
            return
        }
        super.onConfirmClick()
        // Only taskName comes from the input. Every other field is a constant, for example
        // rewardStar 1 and an empty taskId.
        val userTask = UserTaskBean(
            taskName = taskContent,
            taskId = "",
            categoryId = 0,
            subCategoryId = -1,
            imgUrl = "",
            videoUrl = "",
            emptyId = 0,
            rewardStar = 1,
            rewardIds = ","
        )
        onChooseTaskCallBackListener.onChooseTask(userTask)
    }

    override fun dismiss() {
        super.dismiss()
        // This runs after the base dismiss on every dismissal, whether or not a task was sent.
        onChooseTaskCallBackListener.onDismiss()
    }

    override fun getTitle(): String? {
        return "任务名称"
    }

}
