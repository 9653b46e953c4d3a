package com.xh.response.painter

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.necer.calendar.BaseCalendar
import com.necer.painter.XHPainter
import org.joda.time.LocalDate

/** Draws the calendar's days with a background behind each date that a repeat rule gives. */
class CalendarRepeatPainter(private val context: Context, private val calendar: BaseCalendar) :
    XHPainter(context, calendar) {

    private val repeatList = ArrayList<LocalDate>()
    private var repeatBackground: Drawable? = null

    fun setRepeatBackground(id: Int) {
        repeatBackground = ContextCompat.getDrawable(context, id)
        calendar.invalidate()
    }

    fun getRepeatList(): List<LocalDate> = ArrayList(repeatList)

    fun setNewRepeatList(list: List<LocalDate>) {
        repeatList.clear()
        repeatList.addAll(list)
        calendar.invalidate()
    }

    override fun onDrawDay(
        canvas: Canvas, rect: RectF, date: LocalDate, inPage: Boolean, today: Boolean,
        checked: Boolean, enabled: Boolean
    ) {
        if (inPage && repeatList.contains(date)) {
            repeatBackground?.let {
                it.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                it.draw(canvas)
            }
        }
        super.onDrawDay(canvas, rect, date, inPage, today, checked, enabled)
    }
}
