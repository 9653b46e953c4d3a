/*
 * Modal behavior: the inflated layout's root is itself the DialogLayout, and one fullscreen
 * translucent theme is used whatever isDark is. No pre-show work is done.
 */
package com.zalnerex.launcher.reminder.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.reminder.dialog.internal.DialogLayout

open class ModalDialog() : DialogBehavior {
    override fun onPreShow(dialog: MaterialDialog) = Unit

    override fun getThemeRes(isDark: Boolean): Int {
        return R.style.MaterialDialog_Translucent_Fullscreen
    }

    override fun createView(
        creatingContext: Context,
        layoutInflater: LayoutInflater,
        dialog: MaterialDialog
    ): ViewGroup {
        return layoutInflater.inflate(R.layout.material_dialog_layout, null, false) as ViewGroup
    }

    override fun getDialogLayout(root: ViewGroup): DialogLayout {
        return root as DialogLayout
    }

    override fun onPostShow(dialog: MaterialDialog) {
        dialog.actionButton.let {
            // Posting waits until the shown window is laid out before focusing, and a hidden
            // button is skipped.
            if (it.visibility == View.VISIBLE) it.post { it.requestFocus() }
        }

    }

    /**
     * Returning false lets the dialog's dismissal go ahead at once.
     */
    override fun onDismiss(): Boolean = false
}
