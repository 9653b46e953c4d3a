package com.zalnerex.launcher.common.widget.dialog

import android.app.Dialog
import android.content.Context

/**
 * The plain dialog that DialogProvider.Builder.buildCustomDialog makes, laid out by its
 * CustomDialogHolder, which measures it each time it is shown.
 */
open class CustomDialog(context: Context, private val holder: CustomDialogHolder) : Dialog(context) {
    override fun show() {
        super.show()
        holder.measure(this)
    }
}
