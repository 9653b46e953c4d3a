/*
 * Shows a dialog with three wheel pickers for days (0–6), hours (0–24) and minutes, and reports
 * the chosen span in minutes. Listeners on the day and hour pickers swap the minute list. As a
 * result, 0 days and 0 hours cannot be paired with 0 minutes, and 24 hours allows only 0 minutes.
 * Confirming sums the three centre values into minutes, passes them to the callback with the
 * package name and OPEN_CONTROL, then dismisses the dialog.
 */
package com.zalnerex.launcher.control.v2.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.common.widget.ValueUnitLineSelectView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.utils.RelieveCallback
import com.zaze.utils.ZOnClickHelper

class TempRelieveControlDialog(context: Context, val packageName: String, val callback: RelieveCallback?)
    : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent window background, so only the inflated layout's own drawing shows.
        window?.setBackgroundDrawableResource(R.color.transparent)
        val dialogView = layoutInflater.inflate(R.layout.dialog_select_temp_relieve_time, null)

        // Lists run from 0 to the bound inclusive: 7 day values and 25 hour values, where index 24
        // is "24". Minutes give 60 values, or 59 starting at 1 when zero is removed.
        val daysData = getArraysData(6)
        val hoursData = getArraysData(24)
        val minData = getArraysData(59)
        val minDataRemoveZero = getArraysData(59, true)
        // Pairs of text size in px and colour for the centre and outer items, applied with the
        // same item height to all three pickers.
        val centerPaint = Pair(DensityUtil.sp2px(24f).toFloat(), Color.parseColor("#FF000000"))
        val outPaint = Pair(DensityUtil.sp2px(22f).toFloat(), Color.parseColor("#66000000"))
        val perHeight = context.resources.getDimension(R.dimen.dp_168)
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_mins).setCenterPaint(centerPaint, outPaint, perHeight)
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_hours).setCenterPaint(centerPaint, outPaint, perHeight)
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_days).setCenterPaint(centerPaint, outPaint, perHeight)
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_days).unitName = "天"
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_days).values = daysData
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_hours).unitName = "小时"
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_hours).values = hoursData
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_mins).unitName = "分钟"
        // Minutes start without 0, matching the rule used when days and hours are both 0.
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_mins).values = minDataRemoveZero

        // Single-entry minute list used when hours is 24, so the span ends on a whole hour.
        val minSelectList = mutableListOf<String>().apply { add("0") }
        // Any change of days restores the full hour list and picks the minute list that fits
        // the current days and hours.
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_days).setOnValueChangedListener(object : ValueUnitLineSelectView.OnValueChangedListener {
            override fun onValueChanged(value: String, index: Int) {
                dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_hours).values = hoursData
                val hoursValue = getTimeValue(dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_hours).centerValue)
                dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_mins).values = when {
                    hoursValue >= 24 -> minSelectList
                    hoursValue == 0L && getTimeValue(value) == 0L -> minDataRemoveZero
                    else -> minData
                }
            }
        })
        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_hours).setOnValueChangedListener(object : ValueUnitLineSelectView.OnValueChangedListener {
            override fun onValueChanged(value: String, index: Int) {
                // Index 0 is hour "0": minute 0 is offered only when days is above 0, which keeps
                // the total non-zero.
                if (index == 0) {
                    val daysValue = getTimeValue((dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_days)).centerValue)
                    if (daysValue > 0) {
                        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_mins).values = minData
                    } else {
                        dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_mins).values = minDataRemoveZero
                    }
                } else if (index == hoursData.size - 1) {
                    dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_mins).values = minSelectList
                } else {
                    dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_mins).values = minData
                }
            }
        })

        // Cancel dismisses without calling the callback.
        ZOnClickHelper.setOnClickListener(dialogView.findViewById<TextView>(R.id.tv_cancel)) { dismiss() }
        ZOnClickHelper.setOnClickListener(dialogView.findViewById<TextView>(R.id.tv_sure)) {
            val days = (dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_days)).centerValue
            val hours = (dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_hours)).centerValue
            val mins = (dialogView.findViewById<ValueUnitLineSelectView>(R.id.select_mins)).centerValue
            // Example: 1 day, 2 hours and 30 minutes give 1440 + 120 + 30 = 1590.
            var minsValue = getTimeValue(days) * 24 * 60
            minsValue += getTimeValue(hours) * 60
            minsValue += getTimeValue(mins)
            // With a null callback nothing is reported, but the dialog still dismisses.
            callback?.switchStateCallback(packageName,
                    ControlStatus.OPEN_CONTROL, minsValue)
            dismiss()
        }
        setContentView(dialogView)
    }

    /**
     * Null, empty or non-numeric strings count as 0, so a missing centre value adds nothing to the
     * total.
     */
    fun getTimeValue(time: String?): Long {
        return if (time.isNullOrEmpty()) {
            0
        } else {
            runCatching { time.toLong() }.getOrNull() ?: 0
        }
    }

    /**
     * Builds the strings "0" through maxNum inclusive, skipping "0" when removeFirst is true.
     */
    private fun getArraysData(maxNum: Int, removeFirst: Boolean = false): MutableList<String> {
        val list = mutableListOf<String>()
        for (i in 0..maxNum) {
            if (i == 0 && removeFirst) {
                continue
            }
            list.add(i.toString())
        }
        return list
    }

}
