// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): a date of the Chinese lunisolar calendar.
package com.necer.entity;

public class Lunar {
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean isLeap;
    /** e.g. "初一", "十五", "廿三". */
    public String lunarDayStr;
    /** e.g. "正月", "闰四月". */
    public String lunarMonthStr;

    public String getLunarDayStr() {
        return lunarDayStr;
    }
}
