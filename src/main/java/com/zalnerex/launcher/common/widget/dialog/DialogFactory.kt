/*
 * Assembles and shows simple alert dialogs through DialogProvider.Builder. createStorageFullDialog
 * only returns a configured builder, so the caller must build and show it. Each show method chains
 * a message, a positive button that calls onConfirm, an optional negative button and the
 * cancelable flag. It then calls buildCustomDialog(context).show().
 */
package com.zalnerex.launcher.common.widget.dialog

import android.content.Context
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.component.R

object DialogFactory {

    /**
     * 存储空间不足弹窗
     */
    fun createStorageFullDialog(): DialogProvider.Builder {
        // The title and button labels are inline literals, but the message is read through
        // BaseApplication.instance rather than a caller-supplied context.
        return DialogProvider.Builder().title("存储空间不足").message(
            BaseApplication.instance.getString(R.string.sdcard_is_full_warn)
        ).positive("立即清理").negative("忽略")
    }

    fun showActiveAlertDialog(
        context: Context, message: String,
        positiveText: String = "激活当前设备",
        negativeText: String = "再想想",
        cancelable: Boolean = false,
        onConfirm: () -> Unit = {}
    ) {
        // Any exception from building or showing is only printed. The caller gets no signal, and
        // onConfirm is never invoked in that case.
        try {
            // The negative button is given a label only, with no callback here.
            DialogProvider.Builder().message(message).positive(positiveText) {
                onConfirm()
            }.negative(negativeText).cancelable(cancelable).buildCustomDialog(context).show()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    fun showAlertDialog(
        context: Context, message: String, positiveText: String = "我知道了",
        cancelable: Boolean = false,
        onConfirm: () -> Unit = {}
    ) {
        try {
            DialogProvider.Builder().message(message).positive(positiveText) {
                onConfirm()
            }.cancelable(cancelable).buildCustomDialog(context).show()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * This overload differs from the one above only by taking a title and by passing minLines = 3
     * to message.
     */
    fun showAlertDialog(
        context: Context, message: String, title: String, positiveText: String = "我知道了",
        cancelable: Boolean = false,
        onConfirm: () -> Unit = {}
    ) {
        try {
            DialogProvider.Builder().message(
                message,
                minLines = 3
            ).title(title).positive(positiveText) {
                onConfirm()
            }.cancelable(cancelable).buildCustomDialog(context).show()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }
}
