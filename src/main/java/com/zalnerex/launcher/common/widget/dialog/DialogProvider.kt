package com.zalnerex.launcher.common.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The program's tip dialog: a title, a message and up to two buttons, shown as a fragment
 * (build().show) or as a plain dialog (buildCustomDialog), laid out by CustomDialogHolder.
 */
class DialogProvider : DialogFragment() {

    private var builder: Builder? = null
    private var holder: DialogViewHolder? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = builder
        if (b == null) {
            // Recreated by the system without its builder: nothing to show.
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        isCancelable = b.cancelable
        return holder?.let { b.buildCustomDialog(requireContext(), it) } ?: b.buildCustomDialog(requireContext())
    }

    fun show(manager: FragmentManager) {
        show(manager, builder?.tag)
    }

    class Builder {
        var title: CharSequence? = null
            private set
        var message: CharSequence? = null
            private set
        var messageGravity: Int = Gravity.CENTER
            private set
        var messageMinLines: Int = 0
            private set
        var positive: CharSequence? = null
            private set
        var negative: CharSequence? = null
            private set
        var positiveListener: ((View) -> Unit)? = null
            private set
        var negativeListener: ((View) -> Unit)? = null
            private set
        var positiveCountDownStartNum: Int? = null
            private set
        var cancelable: Boolean = true
            private set
        var applicationOverlay: Boolean = false
            private set
        var tag: String? = null
            private set

        fun title(title: CharSequence?) = apply { this.title = title }


        fun message(message: CharSequence?, gravity: Int = Gravity.CENTER, minLines: Int = 0) = apply {
            this.message = message
            this.messageGravity = gravity
            this.messageMinLines = minLines
        }

        fun positive(text: CharSequence? = positive ?: "确定", onClick: ((View) -> Unit)? = null) = apply {
            this.positive = text
            this.positiveListener = onClick
        }

        fun negative(text: CharSequence? = negative ?: "取消", onClick: ((View) -> Unit)? = null) = apply {
            this.negative = text
            this.negativeListener = onClick
        }

        /** The positive button counts down from this number and then acts by itself. */
        fun positiveCountDownStartNum(num: Int) = apply { this.positiveCountDownStartNum = num }

        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /** Shown as an overlay window, outside any activity. */
        fun applicationOverlay(applicationOverlay: Boolean = true) = apply { this.applicationOverlay = applicationOverlay }

        fun tag(tag: String?) = apply { this.tag = tag }

        fun build(): DialogProvider = DialogProvider().also { it.builder = this }

        /** A dialog laid out by [holder] instead of the default tip layout. */
        fun build(holder: DialogViewHolder): DialogProvider = DialogProvider().also {
            it.builder = this
            it.holder = holder
        }

        /** A plain dialog laid out by [holder]. */
        fun buildCustomDialog(context: Context, holder: DialogViewHolder): Dialog {
            val dialog = object : Dialog(context) {
                override fun show() {
                    super.show()
                    holder.measure(this)
                }
            }
            dialog.setContentView(holder.onCreateView(LayoutInflater.from(context), null))
            holder.onCreateDialog(dialog)
            holder.onViewCreated(dialog)
            return dialog
        }

        fun buildCustomDialog(context: Context): CustomDialog {
            val holder = CustomDialogHolder(this)
            val dialog = CustomDialog(context, holder)
            val view = holder.onCreateView(LayoutInflater.from(context), null)
            dialog.setContentView(view)
            holder.onCreateDialog(dialog)
            holder.onViewCreated(dialog)
            return dialog
        }
    }
}
