// Stand-in for the maker's service library (com.zalnerex.service): time conversions between this device's zone and GMT+8, in which the platform keeps times of day.
package com.zalnerex.service.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {
    public static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+08:00");
    private static final long DAY = 86400000L;

    private DateUtil() {
    }

    /** The instant whose GMT+8 wall clock reads what this zone's wall clock reads at timeMillis. */
    public static long transTimeZoneTo8(long timeMillis) {
        return timeMillis + TimeZone.getDefault().getOffset(timeMillis) - GMT8.getOffset(timeMillis);
    }

    /** Inverse of transTimeZoneTo8. */
    public static long transTimeZoneFrom8(long timeMillis) {
        return timeMillis - TimeZone.getDefault().getOffset(timeMillis) + GMT8.getOffset(timeMillis);
    }

    /** Today (this zone) at the time of day that timeMillis has in this zone. */
    public static long transTodayMillis(long timeMillis) {
        return transTodayMillis(timeMillis, TimeZone.getDefault(), 0);
    }

    /** Today in the zone at the time of day that timeMillis has there, plus the given number of days. */
    public static long transTodayMillis(long timeMillis, TimeZone zone, int addDays) {
        Calendar time = Calendar.getInstance(zone);
        time.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance(zone);
        today.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, time.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND));
        return today.getTimeInMillis() + addDays * DAY;
    }

    public static String timeMillisToString(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
