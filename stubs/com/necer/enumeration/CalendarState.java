// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): whether a folding calendar shows a week or the month.
package com.necer.enumeration;

public enum CalendarState {
    WEEK, MONTH, MONTH_STRETCH
}
