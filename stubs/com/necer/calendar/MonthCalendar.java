// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): a calendar that pages by month.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class MonthCalendar extends BaseCalendar {
    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
