package com.xh.response.painter

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.necer.calendar.BaseCalendar
import com.necer.painter.XHPainter
import org.joda.time.LocalDate

/**
 * Draws the calendar's days; a checked day gets the given background, and days outside the
 * calendar's interval are drawn disabled and never as checked.
 */
class CalendarDisableDateSelectPainter(context: Context, calendar: BaseCalendar, checkedBackground: Int) :
    XHPainter(context, calendar) {

    private val background = ContextCompat.getDrawable(context, checkedBackground)

    override fun onDrawDay(
        canvas: Canvas, rect: RectF, date: LocalDate, inPage: Boolean, today: Boolean,
        checked: Boolean, enabled: Boolean
    ) {
        val shownChecked = checked && enabled
        if (shownChecked) {
            background?.let {
                it.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                it.draw(canvas)
            }
        }
        super.onDrawDay(canvas, rect, date, inPage, today, shownChecked, enabled)
    }
}
