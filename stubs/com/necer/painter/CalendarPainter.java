// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): draws the day cells.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

public interface CalendarPainter {
    /**
     * Draws one day in its cell. inPage: the day belongs to the shown month (or week); enabled: it
     * lies in the calendar's date interval.
     */
    void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean inPage, boolean today, boolean checked, boolean enabled);
}
