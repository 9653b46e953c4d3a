/*
 * Holds two daily time windows, a curfew and an allowed period, each stored as minutes from
 * midnight, and formats them as HH:MM text. The shared getTimeStr turns minutes into hours and
 * minutes, and each range has a factory for its default window. Nothing checks order or range: the
 * default curfew runs from 21:00 to 08:00, so its end is earlier than its begin and the window
 * crosses midnight. PeriodsTimeRange setters take int while CurfewTimeRange setters take long;
 * both store long.
 */
package com.zalnerex.launcher.common.data.entity;

import java.util.Locale;

/**
 * 功能：控制规则
 */

public class ControlPolicy {
    /**
     * Both ranges stay null until set; defaults are applied only when a caller uses obtainDefault.
     */
    private CurfewTimeRange curfew;
    private PeriodsTimeRange periods;

    public CurfewTimeRange getCurfew() {
        return curfew;
    }

    public void setCurfew(CurfewTimeRange curfew) {
        this.curfew = curfew;
    }

    public PeriodsTimeRange getPeriods() {
        return periods;
    }

    public void setPeriods(PeriodsTimeRange periods) {
        this.periods = periods;
    }

    private static String getTimeStr(long time) {
        // Hours come from integer division and minutes from the remainder, e.g. 1259 gives 20:59;
        // values of 1440 or more are not wrapped, so 1500 gives 25:00.
        return String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);
    }

    public static class CurfewTimeRange {
        private long beginTime;
        private long endTime;

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getBeginTimeStr() {
            return getTimeStr(beginTime);
        }

        public String getEndTimeStr() {
            return getTimeStr(endTime);
        }

        public static CurfewTimeRange obtainDefault() {
            CurfewTimeRange timeRange = new CurfewTimeRange();
            // 21*60 = 1260 minutes is 21:00 and 8*60 = 480 is 08:00, so the default curfew spans
            // midnight.
            timeRange.setBeginTime(21 * 60);
            timeRange.setEndTime(8 * 60);
            return timeRange;
        }
    }


    public static class PeriodsTimeRange {
        private long beginTime;
        private long endTime;

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(int beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public String getBeginTimeStr() {
            return getTimeStr(beginTime);
        }

        public String getEndTimeStr() {
            return getTimeStr(endTime);
        }

        public static PeriodsTimeRange obtainDefault() {
            PeriodsTimeRange timeRange = new PeriodsTimeRange();
            timeRange.setBeginTime(6 * 60);
            // 6*60 = 360 is 06:00 and 23*60+59 = 1439 is 23:59, the last minute of the day.
            timeRange.setEndTime(23 * 60 + 59);
            return timeRange;
        }
    }
}
