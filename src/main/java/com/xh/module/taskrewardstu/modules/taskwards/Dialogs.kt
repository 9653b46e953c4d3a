/*
 * Builds and shows the module's modal prompts, each on an AlertDialog that shares one theme and
 * then gets its own layout. Every dialog follows the same order: show it, swap in the layout, look
 * up its views, then attach click handlers through shakeClickNoMsg. Button handlers report the
 * choice to a DialogCallback and then dismiss the dialog. The tip and launch-error dialogs take no
 * callback and only dismiss. The done prompt keeps local selection state across three option views
 * and hands the chosen view's tag to onConfirm.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.helper.ToastHelper

object Dialogs {

    @JvmStatic
    fun showImportantPrompt(context: Context, callback: DialogCallback) {
        val builder = AlertDialog.Builder(context, R.style.TaskRewardStu_Dialog_Activity)
        // Because cancelable is true and no cancel listener is set, closing the dialog with the
        // back key calls neither callback method.
        builder.setCancelable(true)
        val dialog = builder.show()
        // The layout is set after show(), and the findViewById lookups below depend on it; looking
        // these ids up before this call would not find the views.
        dialog.setContentView(R.layout.taskrewardstu_dialog_important_prompt)
        val cancelText = dialog.findViewById<FontAdjustTextView>(R.id.cancelText)
        val confirmText = dialog.findViewById<FontAdjustTextView>(R.id.confirmText)
        // The callback runs before dismiss, so it is called while the dialog is still showing.
        cancelText.shakeClickNoMsg {
            callback.onCancel()
            dialog.dismiss()
        }
        confirmText.shakeClickNoMsg {
            callback.onConfirm()
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun showDeletePrompt(context: Context, name: String, callback: DialogCallback) {
        val builder = AlertDialog.Builder(context, R.style.TaskRewardStu_Dialog_Activity)
        builder.setCancelable(true)
        val dialog = builder.show()
        val text: String = context.getResources().getString(R.string.taskrewardstu_delete_prompt)
        // Fills the resource template with name; for a template holding one %s and a name of
        // "Reading", the text shows "Reading" in that slot.
        val message: String = String.format(text, name)
        dialog.setContentView(R.layout.taskrewardstu_dialog_delete_prompt)
        val textContent = dialog.findViewById<FontAdjustTextView>(R.id.text_content)
        textContent.text = message
        val cancelText = dialog.findViewById<FontAdjustTextView>(R.id.cancelText)
        val confirmText = dialog.findViewById<FontAdjustTextView>(R.id.confirmText)
        cancelText.shakeClickNoMsg {
            callback.onCancel()
            dialog.dismiss()
        }
        confirmText.shakeClickNoMsg {
            callback.onConfirm()
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun showCreateRepeatPrompt(context: Context, confirm: String, content: String, callback: DialogCallback) {
        val builder = AlertDialog.Builder(context, R.style.TaskRewardStu_Dialog_Activity)
        builder.setCancelable(true)
        val dialog = builder.show()
        dialog.setContentView(R.layout.taskrewardstu_dialog_repeat_prompt)
        val textContent = dialog.findViewById<FontAdjustTextView>(R.id.text_content)
        textContent.text = content
        val cancelText = dialog.findViewById<FontAdjustTextView>(R.id.cancelText)
        val confirmText = dialog.findViewById<FontAdjustTextView>(R.id.confirmText)
        confirmText.text = confirm
        cancelText.shakeClickNoMsg {
            callback.onCancel()
            dialog.dismiss()
        }
        confirmText.shakeClickNoMsg {
            callback.onConfirm()
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun showDeleteMessage(context: Context, callback: DialogCallback) {
        val builder = AlertDialog.Builder(context, R.style.TaskRewardStu_Dialog_Activity)
        builder.setCancelable(true)
        val dialog = builder.show()

        // Reuses the delete-prompt layout but sets a fixed message instead of formatting a name
        // into a resource template.
        dialog.setContentView(R.layout.taskrewardstu_dialog_delete_prompt)
        val textContent = dialog.findViewById<FontAdjustTextView>(R.id.text_content)
        textContent.text = "是否要删除此留言"
        val cancelText = dialog.findViewById<FontAdjustTextView>(R.id.cancelText)
        val confirmText = dialog.findViewById<FontAdjustTextView>(R.id.confirmText)
        cancelText.shakeClickNoMsg {
            callback.onCancel()
            dialog.dismiss()
        }
        confirmText.shakeClickNoMsg {
            callback.onConfirm()
            dialog.dismiss()
        }
    }


    @JvmStatic
    fun showDonePrompt(context: Context, callback: DialogCallback) {
        val builder = AlertDialog.Builder(context, R.style.TaskRewardStu_Dialog_Activity)
        builder.setCancelable(true)
        val dialog = builder.show()
        dialog.setContentView(R.layout.taskrewardstu_dialog_done_prompt)
        val cancelText = dialog.findViewById<FontAdjustTextView>(R.id.cancelText)
        val confirmText = dialog.findViewById<FontAdjustTextView>(R.id.confirmText)
        val one = dialog.findViewById<FontAdjustTextView>(R.id.one)
        val two = dialog.findViewById<FontAdjustTextView>(R.id.two)
        val three = dialog.findViewById<FontAdjustTextView>(R.id.three)
        // Currently chosen rating option; its tag is passed to onConfirm
        var selected: View? = null
        // Each option handler ignores a repeated tap on the current choice, clears the old view's
        // selected state and marks the new one; tapping one and then two leaves only two selected.
        one.shakeClickNoMsg {
            if (selected == one) return@shakeClickNoMsg
            selected?.isSelected = false
            selected = one
            selected?.isSelected = true
        }
        two.shakeClickNoMsg {
            if (selected == two) return@shakeClickNoMsg
            selected?.isSelected = false
            selected = two
            selected?.isSelected = true
        }
        three.shakeClickNoMsg {
            if (selected == three) return@shakeClickNoMsg
            selected?.isSelected = false
            selected = three
            selected?.isSelected = true
        }
        cancelText.shakeClickNoMsg {
            callback.onCancel()
            dialog.dismiss()
        }
        confirmText.shakeClickNoMsg {
            // With nothing chosen, a toast is shown and the dialog stays open, so onConfirm runs
            // only after some option view has been picked.
            if (selected == null) {
                ToastHelper.showToast("请选择一个评价")
                return@shakeClickNoMsg
            }
            // Passes the chosen view's tag, which is whatever the layout or other code put there
            // and may be null.
            callback.onConfirm(selected?.tag)
            dialog.dismiss()
        }
    }

    /**
     * Has only a confirm button, which dismisses the dialog; nothing is reported back to the
     * caller.
     */
    @JvmStatic
    fun showLaunchAppErrorDialog(context: Context, tipsText: String) {
        val builder = AlertDialog.Builder(context, R.style.TaskRewardStu_Dialog_Activity)
        builder.setCancelable(true)
        val dialog = builder.show()
        dialog.setContentView(R.layout.taskrewardstu_dialog_launch_app_error)
        val tvContent = dialog.findViewById<TextView>(R.id.tvContent)
        val confirmText = dialog.findViewById<FontAdjustTextView>(R.id.confirmText)
        tvContent.text = tipsText
        confirmText.shakeClickNoMsg {
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun showTipDialog(context: Context, tipsText: String,confirm: String = "知道了") {
        // Returns without showing anything when given an Activity that is finishing;
        // showLaunchAppErrorDialog makes no such check.
        if (context is Activity && context.isFinishing) {
            return
        }
        val builder = AlertDialog.Builder(context, R.style.TaskRewardStu_Dialog_Activity)
        builder.setCancelable(true)
        val dialog = builder.show()
        // Shares the launch-error layout, but here the confirm label is set from the argument.
        dialog.setContentView(R.layout.taskrewardstu_dialog_launch_app_error)
        val tvContent = dialog.findViewById<TextView>(R.id.tvContent)
        tvContent.text = tipsText
        val confirmText = dialog.findViewById<FontAdjustTextView>(R.id.confirmText)
        confirmText.setText(confirm)
        confirmText.shakeClickNoMsg {
            dialog.dismiss()
        }
    }

    /**
     * Callers subclass this and must implement onConfirm; onCancel defaults to doing nothing.
     */
    abstract class DialogCallback {
        /**
         * The null default lets every prompt except the done prompt call onConfirm() with no
         * payload; the done prompt passes the selected view's tag.
         */
        abstract fun onConfirm(any: Any? = null)
        open fun onCancel() {}
    }
}
