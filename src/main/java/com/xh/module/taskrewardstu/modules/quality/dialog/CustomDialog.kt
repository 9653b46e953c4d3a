package com.xh.module.taskrewardstu.modules.quality.dialog

import android.app.Dialog
import android.content.Context

/**
 * themeResId 0 uses the context's default dialog theme; a cancelBlock returning false vetoes
 * cancel.
 */
class CustomDialog(context: Context, themeResId: Int = 0, private val cancelBlock: (() -> Boolean)? = null) : Dialog(context, themeResId) {

    // Cancels only when there is no cancelBlock or it returns true
    override fun cancel() {
        if (cancelBlock?.invoke() != false) {
            super.cancel()
        }
    }

}
