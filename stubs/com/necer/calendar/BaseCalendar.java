// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): a calendar page view: a grid of days, tapped to check, flung sideways to page.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarMultipleChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.XHPainter;
import com.necer.utils.CalendarUtil;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the month of the page date (or, for a folded calendar, its week). Days outside the date
 * interval are drawn disabled and cannot be checked. Dates are taken as "yyyy-MM-dd".
 */
public abstract class BaseCalendar extends View {
    protected CalendarPainter mCalendarPainter;
    private CheckModel mCheckModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private LocalDate mStartDate = new LocalDate(1901, 1, 1);
    private LocalDate mEndDate = new LocalDate(2099, 12, 31);
    private LocalDate mPageDate = new LocalDate();
    private final List<LocalDate> mChecked = new ArrayList<>();
    private OnCalendarChangedListener mOnCalendarChangedListener;
    private OnCalendarMultipleChangedListener mOnCalendarMultipleChangedListener;
    private final GestureDetector mGestureDetector;
    private final int mRowHeight;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = (int) (52 * context.getResources().getDisplayMetrics().density);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                if (date != null) {
                    onClickDate(date);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    page(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return onVerticalFling(velocityY);
            }
        });
        initCalendarPainter();
    }

    /** Sets the painter used when none is given; subclasses may put their own. */
    protected void initCalendarPainter() {
        mCalendarPainter = new XHPainter(getContext(), this);
    }

    public CalendarPainter getCalendarPainter() {
        return mCalendarPainter;
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        mCalendarPainter = calendarPainter;
        invalidate();
    }

    private boolean mLastNextMonthShow = true;
    private boolean mLastNextMonthClickEnable = true;

    /** Whether the days of the previous and next month are drawn on a month page. */
    public void setLastNextMonthShow(boolean show) {
        mLastNextMonthShow = show;
        invalidate();
    }

    /** Whether the days of the previous and next month can be tapped on a month page. */
    public void setLastNextMonthClickEnable(boolean enable) {
        mLastNextMonthClickEnable = enable;
    }

    public CheckModel getCheckMode() {
        return mCheckModel;
    }

    public void setCheckMode(CheckModel checkModel) {
        mCheckModel = checkModel;
        mChecked.clear();
        invalidate();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mOnCalendarChangedListener = listener;
    }

    public void setOnCalendarMultipleChangedListener(OnCalendarMultipleChangedListener listener) {
        mOnCalendarMultipleChangedListener = listener;
    }

    /** The interval days may be checked in, and the date the calendar opens on. */
    public void setDateInterval(String startFormatDate, String endFormatDate, String initializeDate) {
        mStartDate = CalendarUtil.parse(startFormatDate);
        mEndDate = CalendarUtil.parse(endFormatDate);
        setInitializeDate(initializeDate);
    }

    public void setInitializeDate(String formatDate) {
        LocalDate date = clampToInterval(CalendarUtil.parse(formatDate));
        mPageDate = date;
        mChecked.clear();
        if (mCheckModel == CheckModel.SINGLE_DEFAULT_CHECKED || mCheckModel == CheckModel.SINGLE_DEFAULT_UNCHECKED_INITIALIZE) {
            mChecked.add(date);
        }
        invalidate();
        notifyChanged(DateChangeBehavior.INITIALIZE);
    }

    /** Shows the date's page; a single-mode calendar checks it. */
    public void jumpDate(String formatDate) {
        LocalDate date = clampToInterval(CalendarUtil.parse(formatDate));
        mPageDate = date;
        if (mCheckModel != CheckModel.MULTIPLE) {
            mChecked.clear();
            mChecked.add(date);
        }
        invalidate();
        notifyChanged(DateChangeBehavior.API);
    }

    public void toToday() {
        jumpDate(CalendarUtil.toFormat(new LocalDate()));
    }

    public List<String> getCheckedDates() {
        List<String> list = new ArrayList<>();
        for (LocalDate date : getTotalCheckedDateList()) {
            list.add(CalendarUtil.toFormat(date));
        }
        return list;
    }

    /** Replaces the checked days (multiple mode keeps all, single mode the first); call notifyCalendar to redraw. */
    public void setCheckedDates(List<String> formatDates) {
        mChecked.clear();
        for (String text : formatDates) {
            LocalDate date = CalendarUtil.parse(text);
            if (isInInterval(date) && !mChecked.contains(date)) {
                mChecked.add(date);
                if (mCheckModel != CheckModel.MULTIPLE) {
                    break;
                }
            }
        }
    }

    public List<LocalDate> getTotalCheckedDateList() {
        List<LocalDate> list = new ArrayList<>(mChecked);
        Collections.sort(list);
        return list;
    }

    public void notifyCalendar() {
        invalidate();
    }

    protected LocalDate getPageDate() {
        return mPageDate;
    }

    /** The days drawn now, in rows of seven. */
    protected List<LocalDate> pageDays() {
        return CalendarUtil.getMonthCalendar(mPageDate, CalendarUtil.SUNDAY, false);
    }

    /** Whether the day belongs to the page (its month, for a month page). */
    protected boolean isInPage(LocalDate date) {
        return date.getYear() == mPageDate.getYear() && date.getMonthOfYear() == mPageDate.getMonthOfYear();
    }

    /** Moves by pages (months here). */
    protected LocalDate movePage(LocalDate from, int pages) {
        return from.plusMonths(pages);
    }

    protected boolean onVerticalFling(float velocityY) {
        return false;
    }

    protected int getRowHeight() {
        return mRowHeight;
    }

    private void page(int pages) {
        LocalDate target = movePage(mPageDate, pages);
        if (target.isAfter(mEndDate.dayOfMonth().withMaximumValue()) || target.isBefore(mStartDate.withDayOfMonth(1))) {
            return;
        }
        mPageDate = clampToInterval(target);
        if (mCheckModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            mChecked.clear();
            mChecked.add(mPageDate);
        }
        invalidate();
        notifyChanged(DateChangeBehavior.PAGE);
    }

    private void onClickDate(LocalDate date) {
        if (!isInInterval(date)) {
            return;
        }
        if (!mLastNextMonthClickEnable && !isInPage(date)) {
            return;
        }
        if (mCheckModel == CheckModel.MULTIPLE) {
            if (!mChecked.remove(date)) {
                mChecked.add(date);
            }
        } else {
            mChecked.clear();
            mChecked.add(date);
        }
        mPageDate = date;
        invalidate();
        notifyChanged(DateChangeBehavior.CLICK);
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        int year = mPageDate.getYear();
        int month = mPageDate.getMonthOfYear();
        if (mOnCalendarChangedListener != null) {
            LocalDate checked = null;
            for (LocalDate date : mChecked) {
                if (isInPage(date)) {
                    checked = date;
                }
            }
            mOnCalendarChangedListener.onCalendarChange(this, year, month, checked, behavior);
        }
        if (mOnCalendarMultipleChangedListener != null) {
            List<LocalDate> inPage = new ArrayList<>();
            for (LocalDate date : getTotalCheckedDateList()) {
                if (isInPage(date)) {
                    inPage.add(date);
                }
            }
            mOnCalendarMultipleChangedListener.onCalendarChange(this, year, month, inPage, getTotalCheckedDateList(), behavior);
        }
    }

    private boolean isInInterval(LocalDate date) {
        return !date.isBefore(mStartDate) && !date.isAfter(mEndDate);
    }

    private LocalDate clampToInterval(LocalDate date) {
        return date.isBefore(mStartDate) ? mStartDate : date.isAfter(mEndDate) ? mEndDate : date;
    }

    private LocalDate dateAt(float x, float y) {
        List<LocalDate> days = pageDays();
        int rows = days.size() / 7;
        if (getWidth() == 0 || rows == 0) {
            return null;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / mRowHeight);
        if (column < 0 || column > 6 || row < 0 || row >= rows) {
            return null;
        }
        return days.get(row * 7 + column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = pageDays().size() / 7;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rows * mRowHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CalendarPainter painter = getCalendarPainter();
        if (painter == null) {
            return;
        }
        List<LocalDate> days = pageDays();
        float cellWidth = getWidth() / 7f;
        LocalDate today = new LocalDate();
        for (int i = 0; i < days.size(); i++) {
            LocalDate date = days.get(i);
            if (!mLastNextMonthShow && !isInPage(date)) {
                continue;
            }
            float left = (i % 7) * cellWidth;
            float top = (i / 7) * (float) mRowHeight;
            painter.onDrawDay(canvas, new RectF(left, top, left + cellWidth, top + mRowHeight), date,
                    isInPage(date), date.equals(today), mChecked.contains(date), isInInterval(date));
        }
    }
}
