/*
 * Fills a dialog from the settings in a DialogProvider.Builder. onCreateView inflates the layout
 * and keeps its views, and onViewCreated then sets their text, hides any part the builder leaves
 * null and wires both buttons. An optional countdown relabels the positive button once a second.
 * When it reaches zero, it dismisses the dialog and fires the positive listener itself. A click on
 * either button removes the pending countdown, so the countdown cannot also fire the positive
 * listener after that click.
 */
package com.zalnerex.launcher.common.widget.dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnerex.launcher.common.R

class CustomDialogHolder(builder: DialogProvider.Builder): DialogViewHolder(builder) {

    /**
     * Set in onViewCreated so the countdown runnable, which gets no dialog parameter, can dismiss
     * the dialog.
     */
    private var mDialog: Dialog? = null

    private lateinit var dialogTitleTv: TextView
    private lateinit var dialogTitleSplitLine: View
    private lateinit var dialogMessageTv: TextView
    private lateinit var dialogSureBtn: TextView
    private lateinit var dialogCancelBtn: TextView
    private lateinit var dialogSplitLine: View

    /**
     * Seconds left on the positive countdown; the runnable decrements it before checking whether
     * to go on.
     */
    private var curCountDownNum = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.custom_dialog_frag, container, false)
        dialogTitleTv = view.findViewById(R.id.dialogTitleTv)
        dialogTitleSplitLine = view.findViewById(R.id.dialogTitleSplitLine)
        dialogMessageTv = view.findViewById(R.id.dialogMessageTv)
        dialogSureBtn = view.findViewById(R.id.dialogSureBtn)
        dialogCancelBtn = view.findViewById(R.id.dialogCancelBtn)
        dialogSplitLine = view.findViewById(R.id.dialogSplitLine)
        return view
    }

    override fun onViewCreated(dialog: Dialog?) {
        mDialog = dialog
        builder.message?.let {
            dialogMessageTv.gravity = builder.messageGravity
            if (builder.messageMinLines > 0) dialogMessageTv.minLines = builder.messageMinLines
            dialogMessageTv.text = it
        }

        builder.title?.let {
            dialogTitleTv.visibility = View.VISIBLE
            dialogTitleSplitLine.visibility = View.VISIBLE
            dialogTitleTv.text = it
        } ?: run {
            dialogTitleTv.visibility = View.GONE
            dialogTitleSplitLine.visibility = View.GONE
        }
        // Shown by default, then hidden below if either button is missing, so the divider only
        // appears when both buttons are present.
        dialogSplitLine.visibility = View.VISIBLE

        builder.negative?.let {
            dialogCancelBtn.visibility = View.VISIBLE
            dialogCancelBtn.text = it
        } ?: run {
            dialogCancelBtn.visibility = View.GONE
            dialogSplitLine.visibility = View.GONE
        }
        builder.positive?.let {
            dialogSureBtn.visibility = View.VISIBLE
            dialogSureBtn.text = it
            // The plain label is kept in the tag so updatePositiveText rebuilds the "(n)" suffix
            // from it rather than appending to text that already carries one.
            dialogSureBtn.tag = it
        } ?: run {
            dialogSureBtn.visibility = View.GONE
            dialogSplitLine.visibility = View.GONE
        }

        // Example: a start of 3 with label OK shows "OK (3)", then "OK (2)" and "OK (1)" a second
        // apart; one second later the count reaches 0, the dialog is dismissed and the positive
        // listener runs.
        builder.positiveCountDownStartNum?.let {
            curCountDownNum = it
            updatePositiveText(curCountDownNum)
            dialogSureBtn.postDelayed(positiveCountDownRunnable, 1000)
        }

        dialogSureBtn.setOnClickListener {
            if (dialog != null && dialog.isShowing) dialog.dismiss()
            dialogSureBtn.removeCallbacks(positiveCountDownRunnable)
            builder.positiveListener?.invoke(dialogSureBtn)
        }
        dialogCancelBtn.setOnClickListener {
            if (dialog?.isShowing == true) dialog.dismiss()
            // stop the countdown so it does not trigger the positive action after cancelling
            dialogSureBtn.removeCallbacks(positiveCountDownRunnable)
            builder.negativeListener?.invoke(dialogCancelBtn)
        }

    }

    /**
     * Returns without changing anything when the tag holds no String, which is the case when the
     * builder has no positive text.
     */
    private fun updatePositiveText(countdown: Int) {
        val text = (dialogSureBtn.tag as? String) ?: return
        dialogSureBtn.text = String.format("%s (%d)", text, countdown)
    }

    private val positiveCountDownRunnable = object : Runnable {
        override fun run() {
            curCountDownNum--
            if (curCountDownNum > 0) {
                updatePositiveText(curCountDownNum)
                dialogSureBtn.postDelayed(this, 1000)
            } else {
                mDialog?.dismiss()
                builder.positiveListener?.invoke(dialogSureBtn)
            }
        }
    }
}
