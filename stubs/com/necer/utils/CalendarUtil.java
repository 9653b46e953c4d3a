// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): date text and month grids.
package com.necer.utils;

import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public final class CalendarUtil {
    /** Week types: the weekday a grid row starts with. */
    public static final int SUNDAY = 0;
    public static final int MONDAY = 1;

    private CalendarUtil() {
    }

    /** "yyyy-MM-dd", the form the calendars take dates in. */
    public static String toFormat(LocalDate date) {
        return date.toString("yyyy-MM-dd");
    }

    public static LocalDate parse(String text) {
        return LocalDate.parse(text);
    }

    /**
     * The days a grid of the month shows: whole weeks from the first row's start day, 5 or 6 rows
     * (always 6 when isAllMonthSixLine).
     */
    public static List<LocalDate> getMonthCalendar(LocalDate month, int weekType, boolean isAllMonthSixLine) {
        LocalDate first = month.withDayOfMonth(1);
        LocalDate start = weekStart(first, weekType);
        LocalDate last = month.dayOfMonth().withMaximumValue();
        int days = Days.daysBetween(start, last).getDays() + 1;
        int rows = isAllMonthSixLine ? 6 : (days + 6) / 7;
        List<LocalDate> list = new ArrayList<>(rows * 7);
        for (int i = 0; i < rows * 7; i++) {
            list.add(start.plusDays(i));
        }
        return list;
    }

    /** The first day of the row holding the date. */
    public static LocalDate weekStart(LocalDate date, int weekType) {
        int dayOfWeek = date.getDayOfWeek(); // 1 Monday .. 7 Sunday
        int offset = weekType == SUNDAY ? dayOfWeek % DateTimeConstants.DAYS_PER_WEEK : dayOfWeek - 1;
        return date.minusDays(offset);
    }
}
