package com.zalnerex.launcher.data.util

import android.content.Context
import com.zalnerex.launcher.common.R
import com.zalnerex.launcher.common.widget.dialog.CustomInputDialog
import com.zalnerex.launcher.common.widget.dialog.DialogProvider

/** Ready-made tip dialogs over DialogProvider. */
object DialogUtil {

    /** What the user chose in a dialog of this helper. */
    interface BaseCallBack {
        /** The positive button; by default what [onContinuePressed] does. */
        fun onPositive() {}
        fun onContinuePressed() {
            onPositive()
        }
        fun onClosePressed() {}
    }

    /** A message with "确定" (continue) and "取消" (close). */
    @JvmStatic
    fun showCancelDialog(context: Context, message: CharSequence?, callBack: BaseCallBack?) {
        DialogProvider.Builder()
            .message(message)
            .positive { callBack?.onContinuePressed() }
            .negative { callBack?.onClosePressed() }
            .buildCustomDialog(context)
            .show()
    }

    /** A message with the two buttons named by the caller: [cancelName] closes, [sureName] continues. */
    @JvmStatic
    fun showCustomBtnNameDialog(
        context: Context,
        message: CharSequence?,
        cancelName: CharSequence?,
        sureName: CharSequence?,
        callBack: BaseCallBack?
    ) {
        DialogProvider.Builder()
            .message(message)
            .positive(sureName) { callBack?.onContinuePressed() }
            .negative(cancelName) { callBack?.onClosePressed() }
            .buildCustomDialog(context)
            .show()
    }

    /** Asks for a text (e.g. the login password) and hands it to [callBack]; returns the shown dialog. */
    @JvmStatic
    fun showInputDialog(
        context: Context,
        title: String?,
        hint: String?,
        cancelName: String?,
        sureName: String?,
        callBack: CustomInputDialog.InputDialogCallBack?
    ): CustomInputDialog {
        return CustomInputDialog(context, R.style.TransparentDialog).also {
            it.message = title
            it.hint = hint
            it.cancelName = cancelName
            it.sureName = sureName
            it.callback = callBack
            it.init()
            it.show()
        }
    }
}
