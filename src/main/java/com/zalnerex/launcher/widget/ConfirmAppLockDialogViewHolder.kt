/*
 * Supplies the content and window setup for a bottom-anchored app-lock choice dialog through the
 * DialogViewHolder hooks. onCreateView inflates the layout and caches four views. onViewCreated
 * wires their clicks, onCreateDialog sets the gravity, and measure sizes the window. Every option
 * first dismisses the dialog if it is showing. It then reports the choice: the cancel text calls
 * cancelListener, and the three other options call changeListener with 0, 1 or 2. canLockAlways
 * decides whether the appLockAlwaysRoot option is visible at all.
 */
package com.zalnerex.launcher.widget

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.common.widget.dialog.DialogViewHolder
import com.zalnerex.launcher.component.ext.ViewExt
import com.zalnerex.launcher.component.ext.onClick

class ConfirmAppLockDialogViewHolder(
    builder: DialogProvider.Builder,
    private var canLockAlways: Boolean,
    var cancelListener: (() -> Unit)? = null,
    var changeListener: (( /* 1 可锁定 2 只锁定一次 0 取消锁定 */type: Int) -> Unit)? = null
) : DialogViewHolder(builder) {

    /**
     * These stay null until onCreateView runs. The null-checked blocks in onViewCreated skip any
     * view the layout lacks.
     */
    private var cancelAppLockTv: TextView? = null
    private var disableAppLockTv: TextView? = null
    private var appLockDefRoot: View? = null
    private var appLockAlwaysRoot: View? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.dialog_confirm_app_lock, container, false)
        disableAppLockTv = view.findViewById(R.id.disableAppLockTv)
        appLockDefRoot = view.findViewById(R.id.appLockDefRoot)
        appLockAlwaysRoot = view.findViewById(R.id.appLockAlwaysRoot)
        cancelAppLockTv = view.findViewById(R.id.cancelAppLockTv)
        return view
    }

    override fun onViewCreated(dialog: Dialog?) {
        cancelAppLockTv?.apply {
            ViewExt.run { setRippleColor() }
            onClick {
                // The dialog is dismissed only when it exists and is showing. The listener is
                // invoked either way.
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                cancelListener?.invoke()
            }
        }
        disableAppLockTv?.apply {
            ViewExt.run { setRippleColor() }
            onClick {
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                // The disableAppLockTv option reports code 0.
                changeListener?.invoke(0)
            }
        }
        appLockDefRoot?.apply {
            ViewExt.run { setRippleColor() }
            onClick {
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                // The appLockDefRoot option reports code 1.
                changeListener?.invoke(1)
            }
        }
        if (canLockAlways) {
            // GONE removes the row from the layout. Its click handler below is still attached but
            // cannot be tapped while the row is hidden.
            appLockAlwaysRoot?.visibility = View.VISIBLE
        } else {
            appLockAlwaysRoot?.visibility = View.GONE
        }
        appLockAlwaysRoot?.apply {
            ViewExt.run { setRippleColor() }
            onClick {
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                // The appLockAlwaysRoot option reports code 2.
                changeListener?.invoke(2)
            }
        }

    }

    override fun onCreateDialog(dialog: Dialog) {
        super.onCreateDialog(dialog)
        val window = dialog.window
        // Together with the full-width layout in measure, bottom gravity makes the dialog sit
        // along the bottom edge.
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun measure(dialog: Dialog?) {
        // If there is no dialog or window, no layout is applied.
        val dialogWindow = dialog?.window ?: return
        // The width matches the parent. The height is a fixed 320dp, converted by
        // DensityUtil.dp2px.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(320F))
    }
}
