/*
 * A month calendar that marks the dates of a repeating task, drawn by a CalendarRepeatPainter it
 * creates lazily. Call initModelData first: it stores the RepeatModelData, switches to
 * single-select mode with no default check, and limits the range to startDate..endTime with
 * curDate as the initial date. It then pushes the computed repeat dates to the painter.
 * changeSelectDate and changeRepeatModel edit the stored data and recompute the dates, so both do
 * nothing before initModelData. The repeat methods reach the painter through a safe cast and fall
 * back to no-ops or an empty list.
 */
package com.xh.response.month

import android.content.Context
import android.util.AttributeSet

import com.necer.calendar.MonthCalendar
import com.necer.enumeration.CheckModel
import com.necer.painter.CalendarPainter
import com.necer.utils.CalendarUtil
import com.xh.response.helper.CalendarRepeatHelper
import com.xh.response.helper.CalendarRepeatModel
import com.xh.response.painter.CalendarRepeatPainter

import java.util.ArrayList

import org.joda.time.LocalDate

/**
 *  description : 可设置重复任务的 calendar
 *
 *  日历 -- Month
 */
class RepeatMonthCalendar constructor(context: Context, attributeSet: AttributeSet? = null) :
    MonthCalendar(context, attributeSet) {

    fun setRepeatBackground(id: Int) {
        (calendarPainter as? CalendarRepeatPainter)?.setRepeatBackground(id)
    }

    fun initModelData(repeatModelData: RepeatModelData) {
        // 设置 Calendar 为默认不选中的单选模式
        setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED_INITIALIZE)
        this.modelData = repeatModelData
        setDateInterval(
            CalendarUtil.toFormat(repeatModelData.startDate),
            CalendarUtil.toFormat(repeatModelData.endTime),
            CalendarUtil.toFormat(repeatModelData.curDate)
        )

        updateRepeatModelDataView()
    }

    fun getCurrentModelData(): RepeatModelData {
        // Before initModelData this returns a new helper-built object that is not stored, so
        // changing it does not affect the calendar.
        return modelData ?: CalendarRepeatHelper.createRepeatModelData()
    }

    fun getRepeatList(): List<LocalDate> {
        return (calendarPainter as? CalendarRepeatPainter)?.getRepeatList() ?: ArrayList()
    }

    private var modelData: RepeatModelData? = null

    data class RepeatModelData(
        var curDate: LocalDate,
        var startDate: LocalDate,
        var endTime: LocalDate,
        var model: CalendarRepeatModel = CalendarRepeatModel.Null
    ) {
        /**
         * 按当前重复模式计算出的重复日期列表
         */
        val time: List<LocalDate>
            get() {
                // Dates run from curDate up to endTime, so startDate only bounds the visible range
                // set in initModelData.
                return model.getTime(curDate, curDate, endTime)
            }
    }

    fun setNewRepeatList(list: List<LocalDate>) {
        (calendarPainter as? CalendarRepeatPainter)?.setNewRepeatList(list)
    }

    /**
     * 重写 viewpager 加载的时候渲染的 布局。
     */
    override fun getCalendarPainter(): CalendarPainter {
        // The painter is built once and cached, so later repeat calls reach the same
        // CalendarRepeatPainter and its repeat list.
        if (null == mCalendarPainter) {
            // 使用自定义的绘制
            mCalendarPainter = CalendarRepeatPainter(context, this)
        }
        return mCalendarPainter
    }


    /**
     * 系统提供的方式只能修改 当前选中的日期，但不会修改 修改 这一天的 重复日期
     */
    fun changeSelectDate(date: LocalDate) {
        // Selecting the same date again skips the recompute; with null modelData the comparison
        // fails, but the later safe calls do nothing.
        if (modelData?.curDate == date) {
            return
        }
        modelData?.curDate = date
        updateRepeatModelDataView()
    }

    private fun updateRepeatModelDataView() {
        modelData?.let { data ->
            setNewRepeatList(data.time)
            // For TodayModel the view also jumps to today after the new repeat dates are set.
            if (data.model == CalendarRepeatModel.TodayModel) {
                toToday()
            }
        }
    }

    fun changeRepeatModel(model: CalendarRepeatModel) {
        // Recomputing happens only when the model actually changes.
        if (modelData?.model == model) {
            return
        }
        modelData?.model = model
        updateRepeatModelDataView()
    }
}
