/*
 * Inflates a layout holding a month label and a MainYearMonthDayView, then shows one MonthDate in
 * both.
 */
package com.xh.module.taskrewardstu.calendar.month

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.module.taskrewardstu.R
import com.xh.response.calendar.MonthDate

class MainYearMonthView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val month: TextView by lazy { findViewById(R.id.tv_month) }

    private val mainYearMonthDayView: MainYearMonthDayView by lazy { findViewById(R.id.mymd) }

    init {
        View.inflate(context, R.layout.taskrewardstu_view_year_month_main, this)
    }

    fun setMonth(monthDate: MonthDate) {
        // The label is the month-of-year number followed by 月, so month 3 reads 3月; the day view
        // gets the whole MonthDate.
        month.text = "${monthDate.month.monthOfYear}月"
        mainYearMonthDayView.setData(monthDate)
    }

}
