// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): the default painter: day number with its lunar day below, a disc when checked.
package com.necer.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.calendar.BaseCalendar;
import com.necer.utils.LunarUtil;

import org.joda.time.LocalDate;

public class XHPainter implements CalendarPainter {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public XHPainter(Context context, BaseCalendar calendar) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setColor(Color.parseColor("#3D7CF5"));
    }

    @Override
    public void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean inPage, boolean today, boolean checked, boolean enabled) {
        float radius = Math.min(rect.width(), rect.height()) * 0.42f;
        if (checked) {
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mCirclePaint);
        }
        int color = checked ? Color.WHITE : !enabled || !inPage ? Color.parseColor("#BBBBBB")
                : today ? Color.parseColor("#3D7CF5") : Color.parseColor("#333333");
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(16 * mDensity);
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(), rect.centerY(), mTextPaint);
        mTextPaint.setTextSize(9 * mDensity);
        String lunar = LunarUtil.getLunar(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()).lunarDayStr;
        canvas.drawText(lunar, rect.centerX(), rect.centerY() + 12 * mDensity, mTextPaint);
    }
}
