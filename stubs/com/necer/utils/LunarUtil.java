// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): Gregorian to Chinese lunisolar dates, computed by the platform's ICU ChineseCalendar.
package com.necer.utils;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

import com.necer.entity.Lunar;

public final class LunarUtil {
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private LunarUtil() {
    }

    /** month and day from 1. */
    public static Lunar getLunar(int year, int month, int day) {
        GregorianCalendar gregorian = new GregorianCalendar(TimeZone.getTimeZone("GMT+08:00"));
        gregorian.clear();
        gregorian.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar chinese = new ChineseCalendar(TimeZone.getTimeZone("GMT+08:00"));
        chinese.setTimeInMillis(gregorian.getTimeInMillis());
        Lunar lunar = new Lunar();
        lunar.lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isLeap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lunar.lunarDayStr = dayText(lunar.lunarDay);
        lunar.lunarMonthStr = (lunar.isLeap ? "闰" : "") + MONTHS[lunar.lunarMonth - 1] + "月";
        return lunar;
    }

    private static String dayText(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        String tens = day < 10 ? "初" : day < 20 ? "十" : day < 30 ? "廿" : "三";
        return tens + DIGITS[day % 10];
    }
}
