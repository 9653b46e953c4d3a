/*
 * Formats millisecond timestamps for display in the default time zone.
 */
package com.zalnerex.launcher.data.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final SimpleDateFormat deviceReturnReceiveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Compares the year, month and day of the timestamp with today's: a time earlier today shows
     * as e.g. "09:05", one from any other day as month-day such as "03-04", without the year.
     */
    public static String formatTime(long time) {
        //当前时间的年月日
        Calendar sysTimeCalendar = Calendar.getInstance();

        int curYear = sysTimeCalendar.get(Calendar.YEAR);
        int curMonth = sysTimeCalendar.get(Calendar.MONTH);
        int curDate = sysTimeCalendar.get(Calendar.DAY_OF_MONTH);

        // Today's fields must be read before this line, because the same Calendar is moved to the
        // given time here.
        sysTimeCalendar.setTimeInMillis(time);
        int year = sysTimeCalendar.get(Calendar.YEAR);
        int month = sysTimeCalendar.get(Calendar.MONTH);
        int date = sysTimeCalendar.get(Calendar.DAY_OF_MONTH);

        Date mDate = new Date(time);
        SimpleDateFormat format;
        if (year == curYear && month == curMonth && date == curDate) {
            format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        }
        return format.format(mDate);
    }

    public static String getDeviceReturnReceiveTime(long receiveTime) {
        return deviceReturnReceiveTime.format(new Date(receiveTime));
    }
}
