/*
 * Binds the curfew settings layout to the shared ControlViewModel and opens a time-range picker
 * dialog each time the view model's curfewTimeRange emits. Tapping the time row only calls
 * reqControlPolicy, so the picker opens only when a range is emitted afterwards. A confirmed pick
 * is passed to modifyCurfew. The picker is kept in a field so that opening a new one, or
 * destroying the view, dismisses the old one first.
 */
package com.zalnerex.launcher.control

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.widget.TimePickerWidget
import com.zalnerex.launcher.component.pop.PopUtil
import com.zalnerex.launcher.control.databinding.ControlCurfewFragBinding
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.obtainViewModel

/**
 * 宵禁
 */
class ControlCurfewFragment : AbsFragment() {

    private lateinit var dataBinding: ControlCurfewFragBinding
    private lateinit var viewModel: ControlViewModel
    /**
     * The picker currently on screen, or null if none has been built yet; it is replaced on each
     * new range.
     */
    private var timePickerWidget: TimePickerWidget? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = ControlCurfewFragBinding.inflate(inflater, container, false)
        dataBinding.lifecycleOwner = this
        viewModel = this.obtainViewModel(ControlViewModel::class.java)
        // Each emission of controlAuthData, whatever its value, puts the right-hand arrow drawable
        // on the time row.
        viewModel.controlAuthData.observe(viewLifecycleOwner, {
            val curfewTimeTv = requireView().findViewById<TextView>(R.id.controlCurfewTimeTv)
            curfewTimeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_next_ic, 0)
        })
        // Every new emission opens the picker; a value already held when the view is created is
        // not shown again, and null values are skipped in showCurfewTimePicker.
        var skipHeldValue = viewModel.curfewTimeRange.value != null
        viewModel.curfewTimeRange.observe(viewLifecycleOwner,
            {
                if (skipHeldValue) {
                    skipHeldValue = false
                } else {
                    showCurfewTimePicker(it)
                }
            })
        dataBinding.viewModel = viewModel
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.controlCurfewTimeTv).setOnClickListener {
            // This does not open the picker directly; the dialog appears only if the
            // curfewTimeRange observer above later receives a value.
            viewModel.reqControlPolicy()
        }

        requireView().findViewById<TextView>(R.id.controlCurfewTimeTag).setOnClickListener {
            PopUtil.getForbiddenExplain(requireView().findViewById(R.id.controlCurfewTimeTag))
        }
    }

    /**
     * 显示宵禁时间范围选择框
     * @param timeRange 可选择的时间范围
     */
    private fun showCurfewTimePicker(timeRange: ControlPolicy.CurfewTimeRange?) {
        // The click event is recorded on every call, including calls with a null range that show
        // nothing.
        BuryDetail.onClick("10140")
        if (timeRange != null) {
            // Dismissing the previous picker first keeps at most one curfew dialog open.
            timePickerWidget?.dismiss()
            val builder = TimePickerWidget.Builder()
                .title("设置时间")
                .checkTimeRange(false)
            // When the view model returns an array, its first two elements become the initial
            // begin and end times, so the array needs at least two entries.
            viewModel.getCurfewTimeArray()?.let { array ->
                builder.beginAt(array[0])
                builder.endAt(array[1])
            }
            // The start picker is given the range's begin time to 23:59 and the end picker 00:00
            // to the range's end time, so a begin of 21:00 and an end of 07:00 spans midnight.
            timePickerWidget = builder.startPicker(timeRange.beginTimeStr, "23:59")
                .endPicker("00:00", timeRange.endTimeStr)
                .build(activity, object : TimePickerWidget.TimePickerListener {
                    override fun onSure(dialog: Dialog, beginTime: Long, endTime: Long) {
                        viewModel.modifyCurfew(beginTime, endTime)
                        dialog.dismiss()
                    }

                    override fun onCancel() {
                    }
                })
            timePickerWidget?.show()
        }
    }

    /**
     * Dismissing here keeps the dialog from outliving the view it was opened from.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timePickerWidget?.dismiss()
    }
}
