// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): week/month folding.
package com.necer.listener;

import com.necer.enumeration.CalendarState;

public interface OnCalendarStateChangedListener {
    void onCalendarStateChange(CalendarState calendarState);
}
