// Stand-in for the maker's service library (com.zalnerex.service): the night curfew.
package com.zalnerex.service.control;

import com.zalnerex.service.date.DateUtil;

/** beginTime is today's start of the curfew, endTime its end on the next day. */
public class NightControl extends TimeControl {
    private static final long DAY = 86400000L;

    public NightControl(long beginTime, long endTime) {
        super(beginTime, endTime);
    }

    /** After today's start, or before the end that lies a day earlier (the night that began yesterday). */
    @Override
    public boolean isInControl(long now) {
        return now > beginTime || now + DAY < endTime;
    }

    @Override
    public String describe() {
        return "夜间禁用中 " + DateUtil.timeMillisToString(beginTime, "HH:mm") + " - " + DateUtil.timeMillisToString(endTime, "HH:mm");
    }
}
