/*
 * Checks task names with a server request through the view model: the given action runs at once
 * when the check succeeds, or only after the user confirms a prompt when the server answers with
 * one specific business code. showDialog builds that prompt by putting a custom layout into an
 * AlertDialog, and each of its two buttons calls the callback and then closes the dialog.
 */
package com.xh.module.taskrewardstu.helper

import android.app.AlertDialog
import android.content.Context
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.taskwards.Dialogs
import com.xh.module.taskrewardstu.modules.usertask.model.UserTaskModel
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.extension.shakeClickNoMsg

object TaskRewardHelper {

    /**
     * 判断任务名是否存在
     * @param context Context
     * @param viewModel LibBaseViewModel
     * @param taskNames List<String>
     * @param taskId 任务id
     * @param action Function0<Unit> 要执行的操作
     */
    fun judgeName(context: Context, viewModel: LibBaseViewModel, taskNames: List<String>,taskId:String?=null, action: () -> Unit) {
        viewModel.request(UserTaskModel().judgeName(taskNames,taskId)) {
            success {
                action.invoke()
            }
            // For this code, the server's message is shown and the action runs only on confirm,
            // while cancel just closes the prompt; bean.msg must be non-null here.
            onBusinessCode(10101020303L) { bean, _ ->
                showDialog(context, bean.msg!!, object : Dialogs.DialogCallback() {
                    override fun onConfirm(any: Any?) {
                        action.invoke()
                    }
                })

            }
        }
    }

    /**
     * 任务名存在弹窗
     */
    @JvmStatic
    fun showDialog(context: Context, content: String, callback: Dialogs.DialogCallback) {
        val builder = AlertDialog.Builder(context, R.style.TaskRewardStu_Dialog_Activity)
        builder.setCancelable(true)
        val dialog = builder.show()
        // The layout is set after show() so it replaces the default alert content that is built
        // when the dialog first shows.
        dialog.setContentView(R.layout.taskrewardstu_dialog_delete_prompt)
        dialog.findViewById<FontAdjustTextView>(R.id.text_content).text = content
        val cancelTextView = dialog.findViewById<FontAdjustTextView>(R.id.cancelText)
        val confirmTextView = dialog.findViewById<FontAdjustTextView>(R.id.confirmText)
        confirmTextView.setTextColor(context.resources.getColor(R.color.taskrewardstu_3091F2))
        // The callback fires before dismiss, so it runs while the dialog is still open.
        cancelTextView.shakeClickNoMsg {
            callback.onCancel()
            dialog.dismiss()
        }
        confirmTextView.shakeClickNoMsg {
            callback.onConfirm()
            dialog.dismiss()
        }
    }
}
