package com.zalnerex.launcher.data.util

import android.content.Context
import com.zalnerex.launcher.common.widget.dialog.DialogProvider

/** Ready-made tip dialogs over DialogProvider. */
object DialogUtil {

    /** What the user chose in a dialog of this helper. */
    interface BaseCallBack {
        fun onContinuePressed()
        fun onClosePressed()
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
}
