/*
 * Base class that holds a DialogProvider.Builder and applies its settings to a platform Dialog.
 * Subclasses supply the content view in onCreateView and bind it in onViewCreated. onCreateDialog
 * and measure are open defaults that subclasses may override.
 */
package com.zalnerex.launcher.common.widget.dialog

import android.app.Dialog
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zalnerex.launcher.common.R
import com.zalnerex.launcher.data.util.ScreenUtils

abstract class DialogViewHolder(
    val builder: DialogProvider.Builder
) {

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun onViewCreated(dialog: Dialog?)

    open fun onCreateDialog(dialog: Dialog) {
        dialog.setCancelable(builder.cancelable)
        // If the dialog has no window, only the cancelable flag is applied.
        dialog.window?.let { win ->
            val flag = ScreenUtils.addLayoutFullScreen(win, true)
            // Restore the full-screen flags whenever the system UI visibility changes
            win.decorView.setOnSystemUiVisibilityChangeListener {
                win.decorView.systemUiVisibility = flag
            }
            if (builder.applicationOverlay) {
                // API 26+ requires TYPE_APPLICATION_OVERLAY for app overlay windows. Older
                // releases use TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                } else {
                    win.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                win.setGravity(Gravity.CENTER)
            }
        }
    }

    open fun measure(dialog: Dialog?) {
        // getDimension returns pixels as a float, and toInt() truncates it, so 280.7 becomes 280.
        // Height wraps the content, and nothing happens when the dialog or its window is null.
        dialog?.window?.setLayout(dialog.context.resources.getDimension(R.dimen.dialog_width).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
