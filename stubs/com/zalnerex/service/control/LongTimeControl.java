// Stand-in for the maker's service library (com.zalnerex.service): a long-term (daily window) control.
package com.zalnerex.service.control;

import com.zalnerex.service.date.DateUtil;

public class LongTimeControl extends TimeControl {
    public LongTimeControl(long beginTime, long endTime) {
        super(beginTime, endTime);
    }

    @Override
    public String describe() {
        return "长期管控中 " + DateUtil.timeMillisToString(beginTime, "HH:mm") + " - " + DateUtil.timeMillisToString(endTime, "HH:mm");
    }
}
