// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): a calendar that folds from the month to the week of its date (fling up) and back (fling down).
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.necer.enumeration.CalendarState;
import com.necer.listener.OnCalendarStateChangedListener;
import com.necer.painter.CalendarBackground;
import com.necer.utils.CalendarUtil;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class Miui9Calendar extends BaseCalendar {
    private CalendarState mCalendarState = CalendarState.MONTH;
    private OnCalendarStateChangedListener mOnCalendarStateChangedListener;
    private CalendarBackground mWeekCalendarBackground;
    /** When set, a folded calendar stays on its week (flinging down does not unfold it). */
    private boolean weekHoldEnable;
    protected int weekHeight;
    protected int monthHeight;
    protected int stretchMonthHeight;

    public Miui9Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeekHoldEnable(boolean weekHoldEnable) {
        this.weekHoldEnable = weekHoldEnable;
    }

    public boolean getWeekHoldEnable() {
        return weekHoldEnable;
    }

    public CalendarState getCalendarState() {
        return mCalendarState;
    }

    public void setOnCalendarStateChangedListener(OnCalendarStateChangedListener listener) {
        mOnCalendarStateChangedListener = listener;
    }

    public void setWeekCalendarBackground(CalendarBackground calendarBackground) {
        mWeekCalendarBackground = calendarBackground;
        invalidate();
    }

    public void toWeek() {
        setState(CalendarState.WEEK);
    }

    public void toMonth() {
        setState(CalendarState.MONTH);
    }

    private void setState(CalendarState state) {
        if (mCalendarState == state) {
            return;
        }
        mCalendarState = state;
        requestLayout();
        invalidate();
        if (mOnCalendarStateChangedListener != null) {
            mOnCalendarStateChangedListener.onCalendarStateChange(state);
        }
    }

    @Override
    protected List<LocalDate> pageDays() {
        if (mCalendarState != CalendarState.WEEK) {
            return super.pageDays();
        }
        LocalDate start = CalendarUtil.weekStart(getPageDate(), CalendarUtil.SUNDAY);
        List<LocalDate> week = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            week.add(start.plusDays(i));
        }
        return week;
    }

    @Override
    protected boolean isInPage(LocalDate date) {
        return mCalendarState == CalendarState.WEEK || super.isInPage(date);
    }

    @Override
    protected LocalDate movePage(LocalDate from, int pages) {
        return mCalendarState == CalendarState.WEEK ? from.plusWeeks(pages) : super.movePage(from, pages);
    }

    @Override
    protected boolean onVerticalFling(float velocityY) {
        if (velocityY < 0) {
            toWeek();
        } else if (!weekHoldEnable) {
            toMonth();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        weekHeight = getRowHeight();
        monthHeight = CalendarUtil.getMonthCalendar(getPageDate(), CalendarUtil.SUNDAY, false).size() / 7 * getRowHeight();
        stretchMonthHeight = monthHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCalendarState == CalendarState.WEEK && mWeekCalendarBackground != null) {
            Drawable background = mWeekCalendarBackground.getBackgroundDrawable(getPageDate());
            if (background != null) {
                background.setBounds(0, 0, getWidth(), getHeight());
                background.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }
}
