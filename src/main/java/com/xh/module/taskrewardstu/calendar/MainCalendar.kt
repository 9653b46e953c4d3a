/*
 * Calendar view on Miui9Calendar that reports date changes and week/month state through two
 * listener fields. It also keeps the parent from intercepting touches that start inside the
 * calendar. initView must be called to wire this up. It takes three dates from
 * CalendarHelper.getMainDateInterval, sets the second as the initial date, and passes all three to
 * the block at once. The jump to that date is posted, so it runs after initView and the block
 * return.
 */
package com.xh.module.taskrewardstu.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.necer.calendar.Miui9Calendar
import com.necer.enumeration.CalendarState
import com.necer.enumeration.CheckModel
import com.necer.enumeration.DateChangeBehavior
import com.necer.painter.CalendarBackground
import com.necer.painter.XHPainter
import com.xh.module.taskrewardstu.helper.CalendarHelper
import org.joda.time.LocalDate

class MainCalendar(context: Context, attributeSet: AttributeSet?) : Miui9Calendar(context, attributeSet) {


    /**
     * The block gets the interval in order: reward, select, submit.
     */
    fun initView(block: ((reward: LocalDate, select: LocalDate, submit: LocalDate) -> Unit)? = null) {
        val updateDateInterval = updateDateInterval()
        weekHoldEnable = true
        setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        setOnCalendarChangedListener { _, _, _, localDate, dateChangeBehavior ->
            if (dateChangeBehavior != DateChangeBehavior.PAGE && localDate != null) {
                onDateChangedListener?.invoke(localDate)
                if (dateChangeBehavior == DateChangeBehavior.CLICK) {
                    toWeek()
                }
            }
        }

        setOnCalendarStateChangedListener {
            // Every state other than WEEK is reported as MONTH.
            onStateChangedListener?.invoke(if (it == CalendarState.WEEK) CalendarModel.WEEK else CalendarModel.MONTH)
        }

        post {
            jumpDate(updateDateInterval.second.toString())
        }
        block?.invoke(updateDateInterval.first, updateDateInterval.second, updateDateInterval.third)
    }

    /**
     * A given _select overrides the initial date; the returned triple is the helper's interval
     * either way.
     */
    private fun updateDateInterval(_select: LocalDate? = null): Triple<LocalDate, LocalDate, LocalDate> {
        val dateTK = CalendarHelper.getMainDateInterval()
        val rewardText = CalendarHelper.toDateIntervalText(dateTK.first)
        val submitText = CalendarHelper.toDateIntervalText(dateTK.third)
        if (_select != null) {
            setInitializeDate(CalendarHelper.toDateIntervalText(_select))
        } else {
            setInitializeDate(CalendarHelper.toDateIntervalText(dateTK.second))
        }
        return dateTK
    }

    var onDateChangedListener: ((date: LocalDate) -> Unit)? = null
    var onStateChangedListener: ((model: CalendarModel) -> Unit)? = null


    /**
     * Overridden with an empty body, so any week background passed in is ignored.
     */
    override fun setWeekCalendarBackground(calendarBackground: CalendarBackground?) {
    }

    override fun initCalendarPainter() {
        calendarPainter = XHPainter(context, this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only a press whose y lies within the current calendar height blocks the parent. With a
        // week height of 150, a press at y=100 blocks it; one at y=300 leaves the parent free to
        // intercept.
        if (ev != null && ev?.action == MotionEvent.ACTION_DOWN && getCalendarHeight() >= ev?.y ?: 0f) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun getCalendarHeight(): Int {
        // Any state other than WEEK or MONTH uses the stretched month height.
        return when(calendarState) {
            CalendarState.WEEK -> {
                weekHeight
            }
            CalendarState.MONTH -> {
                monthHeight
            }
            else -> {
                stretchMonthHeight
            }
        }
    }

}
