// Stand-in for the maker's service library (com.zalnerex.service): a module control window.
package com.zalnerex.service.control;

import com.zalnerex.service.date.DateUtil;

public class ModuleControl extends TimeControl {
    public ModuleControl(long beginTime, long endTime) {
        super(beginTime, endTime);
    }

    @Override
    public String describe() {
        return "模块管控中 " + DateUtil.timeMillisToString(beginTime, "HH:mm") + " - " + DateUtil.timeMillisToString(endTime, "HH:mm");
    }
}
