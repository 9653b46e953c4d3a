// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): what a calendar draws behind its days.
package com.necer.painter;

import android.graphics.drawable.Drawable;

import org.joda.time.LocalDate;

public interface CalendarBackground {
    /** The background of the page that shows the date. */
    Drawable getBackgroundDrawable(LocalDate pageDate);
}
