package com.xh.module.taskrewardstu.modules.taskwards.dialog

import android.view.View
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.helper.ToastHelper

/**
 * Self-rating of a finished task: one of three scores (1..3, as the options stand), handed to
 * the callback with the chosen option's words as its tag.
 */
class TaskRewardDonePromptDialog : BaseDialog() {

    var viewModel: LibBaseViewModel? = null
    var callback: ((score: Int, tag: List<String>) -> Unit)? = null

    override fun getLayoutId() = R.layout.taskrewardstu_dialog_done_prompt

    override fun initView(view: View) {
        val options = listOf<FontAdjustTextView>(
            view.findViewById(R.id.one), view.findViewById(R.id.two), view.findViewById(R.id.three)
        )
        var selected = -1
        options.forEachIndexed { index, option ->
            option.shakeClickNoMsg {
                if (selected >= 0) options[selected].isSelected = false
                selected = index
                option.isSelected = true
            }
        }
        view.findViewById<View>(R.id.cancelText).shakeClickNoMsg { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.confirmText).shakeClickNoMsg {
            if (selected < 0) {
                ToastHelper.showToast("请选择一个评价")
                return@shakeClickNoMsg
            }
            val words = options[selected].text?.toString().orEmpty()
            callback?.invoke(selected + 1, if (words.isEmpty()) emptyList() else listOf(words))
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun show(viewModel: LibBaseViewModel, callback: (score: Int, tag: List<String>) -> Unit) =
            TaskRewardDonePromptDialog().also {
                it.viewModel = viewModel
                it.callback = callback
            }
    }
}
