/*
 * Shows a dialog with one student's monthly violation and ban counts and their mute status, and
 * lets the user pick a ban duration from AIViolationBanOptions. The caller sets year, month,
 * dialogData and onConfirmListener before the view is built. initView reads them once, fills the
 * texts and sets up the picker. It then tracks the chosen option's minutes, which the confirm
 * button passes to the listener.
 */
package com.zalnerex.launcher.control.v2.ui

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.view.isVisible
import com.zalnerex.launcher.common.data.entity.AIViolationBanDialogData
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.AIViolationBanOptions
import com.zalnerex.launcher.control.v2.data.formatMuteResetHint
import com.zalnerex.launcher.control.v2.data.statusText
import com.zalnerex.launcher.control.v2.utils.BaseDialog
import java.util.Locale

class AIViolationBanDialog : BaseDialog(false, false) {

    /**
     * Year and month are read only in initView to build the header, so they must be set before the
     * dialog is shown; month 3 is zero-padded to 03.
     */
    var year: Int = 0
    var month: Int = 0
    var dialogData: AIViolationBanDialogData? = null
    var onConfirmListener: ((Long) -> Unit)? = null

    /**
     * Holds the minutes of the option now shown on the picker; initView sets it from the default
     * index, so confirming without scrolling still sends that option's duration.
     */
    private var selectedDurationMinutes: Long = 0L

    init {
        setMargin(0)
    }

    override fun getLayoutId(): Int = R.layout.dialog_ai_violation_ban

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes = dialog?.window?.attributes?.also {
            val margin = dp2px(requireContext(), 24f)
            val maxW = requireContext().resources.getDimensionPixelSize(R.dimen.dp_480)
            val sw = requireContext().resources.displayMetrics.widthPixels
            // The width is the smaller of the dp_480 dimension and the screen width minus 24dp on
            // each side; for example, a 1080px screen at density 3 gives 1080 - 144 = 936px,
            // unless dp_480 resolves to less.
            it.width = minOf(maxW, sw - margin * 2)
        }
    }

    override fun initView(view: View) {
        val tvMonth = view.findViewById<TextView>(R.id.tv_month)
        val tvStudentName = view.findViewById<TextView>(R.id.tv_student_name)
        val tvMonthViolationCount = view.findViewById<TextView>(R.id.tv_month_violation_count)
        val tvMonthBanCount = view.findViewById<TextView>(R.id.tv_month_ban_count)
        val tvStatus = view.findViewById<TextView>(R.id.tv_status)
        val tvResetTime = view.findViewById<TextView>(R.id.tv_reset_time)
        val npDuration = view.findViewById<NumberPicker>(R.id.np_duration)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)

        // With no dialogData, no text is filled and neither button gets a click listener.
        val data = dialogData ?: return
        tvMonth.text = String.format(Locale.getDefault(), "%04d年%02d月", year, month)
        tvStudentName.text = data.studentName.orEmpty()
        tvMonthViolationCount.text = "${data.monthViolationCount}次"
        tvMonthBanCount.text = "${data.monthBanCount}次"
        tvStatus.text = "状态：${data.currentMuted.statusText()}"
        // 禁用中用红字，否则用半透明黑字。
        tvStatus.setTextColor(if (data.currentMuted) 0xFFFF483F.toInt() else 0x99000000.toInt())

        val countdown = formatMuteResetHint(data.muteEndTime)
        // A muted student whose hint comes back null or empty also gets no reset line.
        val shouldShowCountdown = data.currentMuted && !countdown.isNullOrEmpty()
        // 倒计时只在禁用中展示，其他状态不占位。
        tvResetTime.isVisible = shouldShowCountdown
        if (shouldShowCountdown) {
            tvResetTime.text = countdown
        }

        npDuration.minValue = 0
        // The picker values are indexes 0..lastIndex into options, and labels() supplies the
        // string shown for each index, so it must have at least one entry per option.
        npDuration.maxValue = AIViolationBanOptions.options.lastIndex
        npDuration.displayedValues = AIViolationBanOptions.labels().toTypedArray()
        npDuration.wrapSelectorWheel = false
        val defaultIndex = AIViolationBanOptions.defaultIndex(2160)
        npDuration.value = defaultIndex
        selectedDurationMinutes = AIViolationBanOptions.options[defaultIndex].durationMinutes
        npDuration.setOnValueChangedListener { _, _, newVal ->
            // 按选中索引取对应的分钟数。
            selectedDurationMinutes = AIViolationBanOptions.options[newVal].durationMinutes
        }

        tvCancel.setOnClickListener {
            dismiss()
        }

        tvConfirm.setOnClickListener {
            // Confirm does not dismiss the dialog; closing it after the callback is left to the
            // listener.
            onConfirmListener?.invoke(selectedDurationMinutes)
        }
    }
}
