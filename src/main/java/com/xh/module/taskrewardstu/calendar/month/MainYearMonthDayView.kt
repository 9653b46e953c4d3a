package com.xh.module.taskrewardstu.calendar.month

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.xh.response.calendar.MonthDate

/** The days of one month in a seven-column grid (Monday first), as the year view shows them. */
class MainYearMonthDayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var monthDate: MonthDate? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textAlign = Paint.Align.CENTER
        textSize = 10f * resources.displayMetrics.scaledDensity
    }

    fun setData(monthDate: MonthDate) {
        this.monthDate = monthDate
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = monthDate ?: return
        val cellW = width / 7f
        val cellH = height / 6f
        val offset = data.month.withDayOfMonth(1).dayOfWeek - 1
        data.dates.filter { it.localDate.monthOfYear == data.month.monthOfYear }.forEach {
            val index = offset + it.day - 1
            val x = cellW * (index % 7) + cellW / 2
            val y = cellH * (index / 7) + cellH / 2 - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(it.day.toString(), x, y, paint)
        }
    }
}
