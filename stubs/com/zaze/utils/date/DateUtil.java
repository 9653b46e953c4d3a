// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date helpers in the default time zone unless one is given. */
public class DateUtil {

    public enum Month {
        JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

        /** 1 for January .. 12 for December. */
        public int getNumber() {
            return ordinal() + 1;
        }
    }

    public enum Week {
        MONDAY("周一"), TUESDAY("周二"), WEDNESDAY("周三"), THURSDAY("周四"), FRIDAY("周五"), SATURDAY("周六"), SUNDAY("周日");

        /** The day's short Chinese name. */
        public final String cn_s;

        Week(String cn_s) {
            this.cn_s = cn_s;
        }

        /** 1 for Monday .. 7 for Sunday. */
        public int getNumber() {
            return ordinal() + 1;
        }
    }

    public static String timeMillisToString(long timeMillis, String pattern) {
        return timeMillisToString(timeMillis, pattern, TimeZone.getDefault());
    }

    public static String timeMillisToString(long timeMillis, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
        return format.format(new Date(timeMillis));
    }

    private static Calendar calendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    /** The first millisecond of the day holding the time. */
    public static long getDayStart(long timeMillis) {
        Calendar calendar = calendar(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the day holding the time. */
    public static long getDayEnd(long timeMillis) {
        Calendar calendar = calendar(getDayStart(timeMillis));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static int getYear(Date date) {
        return calendar(date.getTime()).get(Calendar.YEAR);
    }

    public static Month getMonth(Date date) {
        return Month.values()[calendar(date.getTime()).get(Calendar.MONTH)];
    }

    /** Day of the month, 1 .. 31. */
    public static int getDay(Date date) {
        return calendar(date.getTime()).get(Calendar.DAY_OF_MONTH);
    }

    public static Week getWeek(long timeMillis) {
        int day = calendar(timeMillis).get(Calendar.DAY_OF_WEEK); // Sunday = 1
        return Week.values()[(day + 5) % 7];
    }
}
