/*
 * Shows a dialog with four wheels for a start and an end time of day, and passes both back to an
 * IOnCallbackSelectTime as epoch milliseconds on today's date. The companion factories store the
 * title, default times and allowed range on the instance before initView reads them, so an
 * instance must come from those factories. initView styles the wheels and then loads hour and
 * minute lists from TimePickerWidget.PickerTime. Changing an hour wheel rebuilds the minute list
 * beside it. On confirm, the wheel values become minutes of the day, and while checkTimeRange
 * holds, the dialog stays open unless the end is after the start.
 */
package com.zalnerex.launcher.control.v2.utils

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.xh.view.ToastUtil
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.common.widget.TimePickerWidget
import com.zalnerex.launcher.common.widget.ValueSelectView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.data.util.DayUtils

class SelectControlTimeDialog : BaseDialog(false, false) {

    private lateinit var startHourWheel: ValueSelectView
    private lateinit var startMinWheel: ValueSelectView
    private lateinit var overHourWheel: ValueSelectView
    private lateinit var overMinWheel: ValueSelectView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var tvTitle: TextView
    /**
     * This is a lateinit field that initView reads, so creating the view before a factory sets it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var titleText: String
    /**
     * The factories store epoch milliseconds here, not minutes. A reset reads it only while a
     * wheel has no center value yet.
     */
    private var mDefaultStartMin: Long? = null
    private var mDefaultEndMin: Long? = null
    /**
     * These are minutes of the day: rangStartTime is the earliest start and rangEndTime the latest
     * end. When null they fall back to 0, which is "00:00".
     */
    private var rangStartTime: Long? = null
    private var rangEndTime: Long? = null
    private var listener: IOnCallbackSelectTime? = null
    private lateinit var startHourArray: Array<String>
    private lateinit var startMinArray: Array<String>
    private lateinit var endHourArray: Array<String>
    private lateinit var endMinArray: Array<String>
    /**
     * Set this to false to let confirm accept any pair, including an end equal to or before the
     * start.
     */
    var checkTimeRange = true

    /**
     * Holds the 60 two-digit strings "00" to "59". They are used for every hour except the range's
     * edge hour.
     */
    private val defaultMinutes = buildArrayAndFull()
    private lateinit var startPickerTime: TimePickerWidget.PickerTime
    private lateinit var endPickerTime: TimePickerWidget.PickerTime

    override fun getLayoutId(): Int = R.layout.dialog_select_time

    override fun initView(view: View) {
        startHourWheel = view.findViewById(R.id.wheel_startHour)
        startMinWheel = view.findViewById(R.id.wheel_startMin)
        overHourWheel = view.findViewById(R.id.wheel_overHour)
        overMinWheel = view.findViewById(R.id.wheel_overMin)

        tvCancel = view.findViewById(R.id.tv_dialog_cancel)
        tvConfirm = view.findViewById(R.id.tv_dialog_confirm)

        tvTitle = view.findViewById(R.id.tv_title)

        tvTitle.text = titleText

        tvCancel.setOnClickListener {
            dismiss()
        }

        tvConfirm.setOnClickListener {
            // The listener has already been called inside getCallbackTime when this returns 1. A
            // return of 0 leaves the dialog open.
            val startTime: Int = getCallbackTime()
            if (startTime > 0) {
                dismiss()
            }
        }

        initWheel()
    }

    private fun getCallbackTime(): Int {
        val startHour = startHourWheel.centerValue
        val startMin = startMinWheel.centerValue
        val endHour = overHourWheel.centerValue
        val endMin = overMinWheel.centerValue
        // For example, 08:30 gives 8*60+30 = 510 and 09:15 gives 555.
        val start = startHour.toInt() * 60 + startMin.toInt()
        val end = endHour.toInt() * 60 + endMin.toInt()
        val todayStartMilli = DateTimeUtils.getCurrentDayTime()
        if (checkTimeRange && end <= start) {
            context?.let { ToastUtil.showShort(it, "结束时间要大于开始时间哟") }
            return 0
        } else {
            // The minute-to-millisecond product is Int arithmetic. At most it is 1439*60000 =
            // 86,340,000, which fits. Continuing the example, the listener gets
            // dayStart+30,600,000 and dayStart+33,300,000.
            listener?.callbackTime(todayStartMilli + start * 60 * 1000, todayStartMilli + end * 60 * 1000)
        }
        return 1
    }


    private fun initWheel() {
        setWheel(startHourWheel)
        setWheel(startMinWheel)
        setWheel(overHourWheel)
        setWheel(overMinWheel)

        // Styling comes first. initHourAndMinArray runs last because it fills the wheels with
        // values and selects a position.
        initDefaultTime(startHourWheel, startMinWheel)
        initDefaultTime(overHourWheel, overMinWheel)
        initHourAndMinArray()
    }

    private fun initDefaultTime(hourWheel: ValueSelectView, minWheel: ValueSelectView) {
        val unSelect = Pair(DensityUtil.sp2px(24f).toFloat(), Color.parseColor("#FF000000"))
        val select = Pair(DensityUtil.sp2px(22f).toFloat(), Color.parseColor("#66000000"))
        val width = context?.resources?.getDimension(R.dimen.dp_168) ?: 0f
        hourWheel.setCenterPaint(unSelect, select, width)
        minWheel.setCenterPaint(unSelect, select, width)
    }

    private fun setWheel(wheelView: ValueSelectView) {
        wheelView.setNeedLooper(false)
    }

    private fun initHourAndMinArray() {
        startMinArray = emptyArray()
        startHourArray = emptyArray()
        endMinArray = emptyArray()
        endHourArray = emptyArray()
        // The start range runs from rangStartTime up to 23:59, and the end range from 00:00 up to
        // rangEndTime. Each side then takes its hours plus startMinutes or endMinutes
        // respectively.
        startPickerTime = TimePickerWidget.PickerTime(DateTimeUtils.getStrFromMin(rangStartTime ?: 0L), "23:59")
        startHourArray = startPickerTime.hours
        startMinArray = startPickerTime.startMinutes
        endPickerTime = TimePickerWidget.PickerTime("00:00", DateTimeUtils.getStrFromMin(rangEndTime ?: 0L))
        endHourArray = endPickerTime.hours
        endMinArray = endPickerTime.endMinutes

        // Only the hour wheels get listeners, so a new hour rebuilds the matching minute list.
        // Changing a minute touches nothing else.
        startHourWheel.setOnValueChangedListener(object : ValueSelectView.OnValueChangedListener {
            override fun onValueChanged(value: String, index: Int) {
                resetStart()
            }
        })

        overHourWheel.setOnValueChangedListener(object : ValueSelectView.OnValueChangedListener {
            override fun onValueChanged(value: String, index: Int) {
                resetEnt()
            }
        })

        // On this first call the wheels may have no values yet. In that case each reset falls back
        // to the stored default time.
        resetStart()
        resetEnt()
    }

    private fun resetStart() {
        val hour = startHourWheel.centerValue
        val min = startMinWheel.centerValue
        var hourAndMin: Array<String>
        if (hour.isNotEmpty() && min.isNotEmpty()) {
            // The current wheel text is kept across a rebuild, so the minute chosen under the old
            // hour is looked up again in the new list.
            hourAndMin = "$hour:$min".split(":").toTypedArray()
        } else {
            hourAndMin = DateTimeUtils.transformDateTextToHHmm(mDefaultStartMin ?: 0L).split(":").toTypedArray()
        }
        val hours = startHourArray
        var mins = startMinArray
        var hourPosition = 0
        var minPosition = 0
        // 如果记录的默认选中时间仍然合理,则使用该时间
        if (hourAndMin.size == 2) {
            hourPosition = getIndex(hours, hourAndMin[0])
            // Index 0 is the range's first hour, whose minutes may be cut off by rangStartTime.
            // Every later hour gets the full 00–59 list.
            if (hourPosition != 0) {
                mins = defaultMinutes
            }
            minPosition = getIndex(mins, hourAndMin[1])
        }
        initPicker(startHourWheel, hours, hourPosition)
        initPicker(startMinWheel, mins, minPosition)
    }

    private fun resetEnt() {
        val hour = overHourWheel.centerValue
        val min = overMinWheel.centerValue
        var hourAndMin: Array<String>
        if (hour.isNotEmpty() && min.isNotEmpty()) {
            hourAndMin = "$hour:$min".split(":").toTypedArray()
        } else {
            hourAndMin = DateTimeUtils.transformDateTextToHHmm(mDefaultEndMin ?: 0L).split(":").toTypedArray()
        }
        val hours = endHourArray
        var mins = endMinArray
        var hourPosition = 0
        var minPosition = 0
        // 如果记录的默认选中时间仍然合理,则使用该时间
        if (hourAndMin.size == 2) {
            hourPosition = getIndex(hours, hourAndMin[0])
            // The opposite of the start side: only the last hour of the end range uses the
            // restricted endMinArray. Earlier hours get all 60 minutes.
            if (hourPosition < endHourArray.size - 1) {
                mins = defaultMinutes
            }
            minPosition = getIndex(mins, hourAndMin[1])
        }
        initPicker(overHourWheel, hours, hourPosition)
        initPicker(overMinWheel, mins, minPosition)
    }

    /**
     * Because the value list is replaced here, the position has to be recomputed by text each time
     * rather than carried over. Looping is switched on again after setWheel turned it off.
     */
    private fun initPicker(numberPicker: ValueSelectView, arrays: Array<String>, position: Int) {
        numberPicker.setValues(arrays.toList())
        numberPicker.setNeedLooper(true)
        numberPicker.setSelect(position)
    }

    private fun buildArrayAndFull(): Array<String> {
        val allMinutes = ArrayList<String>()
        for (i in 0 until 60) {
            if (i < 10) {
                allMinutes.add("0$i")
            } else {
                allMinutes.add("$i")
            }
        }
        return allMinutes.toTypedArray()
    }

    /**
     * A miss returns 0, the same as a match on the first entry. A value outside the list therefore
     * snaps to the first hour or minute; for example, hour "05" in a list starting at "08" selects
     * "08".
     */
    private fun getIndex(arrays: Array<String>, hour: String): Int {
        arrays.forEachIndexed { index, s ->
            if (TextUtils.equals(s, hour)) {
                return index
            }
        }
        return 0
    }

    /**
     * This receives start and end as epoch milliseconds, called only from a successful confirm.
     */
    interface IOnCallbackSelectTime {
        fun callbackTime(startTime: Long, endTime: Long)
    }

    companion object {
        /**
         * startTime and endTime are epoch milliseconds used as the default selection.
         * rangStartTime and rangEndTime are minutes of the day that bound the wheels.
         */
        fun newInstance(
            titleText: String,
            startTime: Long,
            endTime: Long,
            rangStartTime: Long,
            rangEndTime: Long,
            listener: IOnCallbackSelectTime?,
        ): SelectControlTimeDialog {
            val dialog = SelectControlTimeDialog()
            dialog.listener = listener
            dialog.titleText = titleText
            dialog.mDefaultEndMin = endTime
            dialog.mDefaultStartMin = startTime
            dialog.rangStartTime = rangStartTime
            dialog.rangEndTime = rangEndTime
            return dialog
        }


        /**
         * Both defaults become today's midnight, so each wheel starts on the first entry of its
         * range.
         */
        fun createTimeControlSelector(titleText: String, listener: IOnCallbackSelectTime?): SelectControlTimeDialog {
            return createTimeControlSelector(titleText, 0, 0, listener)
        }

        fun createTimeControlSelector(
            titleText: String,
            startMin: Long,
            endMin: Long,
            listener: IOnCallbackSelectTime?,
        ): SelectControlTimeDialog {
            // The multiplication is Long arithmetic because startMin and endMin are Long. For
            // example, startMin 90 gives dayStart+5,400,000, which is 01:30.
            val todayStartMilli = DayUtils.floorToDayStart(System.currentTimeMillis())
            return newInstance(
                titleText = titleText,
                startTime = todayStartMilli + startMin * 60 * 1000,
                endTime = todayStartMilli + endMin * 60 * 1000,
                rangStartTime = 0,
                rangEndTime = 23 * 60 + 59,
                listener = listener,
            )
        }
    }
}
