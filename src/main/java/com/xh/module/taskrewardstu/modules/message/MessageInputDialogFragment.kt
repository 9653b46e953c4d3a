package com.xh.module.taskrewardstu.modules.message

import android.view.Gravity
import android.view.View
import android.widget.EditText
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.module.taskrewardstu.modules.message.model.MessageModel
import com.xh.module.taskrewardstu.utils.KeyBoardUtils
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.showProgress
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.helper.ToastHelper

/** Writes a new message on today's board; the callback runs once the board took it. */
class MessageInputDialogFragment : BaseDialog() {

    var viewModel: LibBaseViewModel? = null
    var callBack: (() -> Unit)? = null

    override fun getLayoutId() = R.layout.taskrewardstu_dialog_msg_input

    override fun initConfiguration(configuration: Configuration) {
        super.initConfiguration(configuration)
        configuration.animFromBottom().fullWidth().setGravity(Gravity.BOTTOM)
    }

    override fun initView(view: View) {
        val input = view.findViewById<EditText>(R.id.etInput)
        input.postDelayed({ KeyBoardUtils.open(input) }, 200)
        view.findViewById<View>(R.id.tvSend).shakeClickNoMsg {
            val content = input.text?.toString()?.trim()
            if (content.isNullOrBlank()) {
                ToastHelper.showToast("真的没有什么想说的吗~")
                return@shakeClickNoMsg
            }
            viewModel?.showProgress()
            viewModel?.request(MessageModel().createMsg(content)) {
                success {
                    "留言成功".toast()
                    callBack?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        fun newInstance(viewModel: LibBaseViewModel, callBack: () -> Unit) =
            MessageInputDialogFragment().also {
                it.viewModel = viewModel
                it.callBack = callBack
            }
    }
}
