package com.zalnerex.launcher.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * 滚轮选择器：竖直排列 values，中间一行为选中值；上下拖动切换，松手后停在最近的一行并回调
 * OnValueChangedListener。needLooper 为 true 时首尾相接。
 */
public class ValueSelectView extends View {

    public interface OnValueChangedListener {
        void onValueChanged(String value, int index);
    }

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textWidth = 0f;
    private boolean needLooper = true;
    private OnValueChangedListener listener;
    private List<String> values = Collections.emptyList();
    private int selectedIndex = 0;
    private float dragOffset = 0f;
    private float lastY = 0f;

    public ValueSelectView(Context context) {
        this(context, null);
    }

    public ValueSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValueSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextSize(48f);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(Color.GRAY);
        outPaint.setTextSize(40f);
    }

    public List<String> getValues() {
        return values;
    }

    /**
     * A shorter list keeps the selection inside the new range.
     */
    public void setValues(List<String> values) {
        this.values = values == null ? Collections.<String>emptyList() : new ArrayList<>(values);
        selectedIndex = this.values.isEmpty() ? 0 : Math.max(0, Math.min(selectedIndex, this.values.size() - 1));
        dragOffset = 0f;
        invalidate();
    }

    /**
     * The selected value, or "" while there are no values.
     */
    public String getCenterValue() {
        return getValue(selectedIndex);
    }

    public int getSelectIndex() {
        return selectedIndex;
    }

    public String getValue(int index) {
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setNeedLooper(boolean needLooper) {
        this.needLooper = needLooper;
    }

    /**
     * Selects index without calling the listener; an index out of range is clamped.
     */
    public void setSelect(int index) {
        selectedIndex = values.isEmpty() ? 0 : Math.max(0, Math.min(index, values.size() - 1));
        dragOffset = 0f;
        invalidate();
    }

    /**
     * center and out are (text size in px, colour) of the selected row and of the other rows;
     * width is the width the text is centred in.
     */
    public void setCenterPaint(Pair<Float, Integer> center, Pair<Float, Integer> out, float width) {
        centerPaint.setTextSize(center.getFirst());
        centerPaint.setColor(center.getSecond());
        outPaint.setTextSize(out.getFirst());
        outPaint.setColor(out.getSecond());
        textWidth = width;
        invalidate();
    }

    protected float itemHeight() {
        return centerPaint.getTextSize() * 2f;
    }

    protected void drawText(Canvas canvas, String text, boolean center, float x, float y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    private int indexAt(int offsetRows) {
        int size = values.size();
        if (size == 0) {
            return -1;
        }
        int index = selectedIndex + offsetRows;
        if (needLooper) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.isEmpty()) {
            return;
        }
        float rowHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x = textWidth > 0f && textWidth < getWidth() ? textWidth / 2f : getWidth() / 2f;
        int rows = (int) (getHeight() / rowHeight) / 2 + 1;
        for (int row = -rows; row <= rows; row++) {
            int index = indexAt(row);
            if (index < 0) {
                continue;
            }
            boolean center = row == 0;
            Paint paint = center ? centerPaint : outPaint;
            float baseline = centerY + row * rowHeight + dragOffset - (paint.descent() + paint.ascent()) / 2;
            drawText(canvas, values.get(index), center, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (values.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float rowHeight = itemHeight();
                // Each full row dragged moves the selection by one row the other way.
                while (dragOffset > rowHeight / 2) {
                    if (!moveBy(-1)) {
                        dragOffset = 0f;
                        break;
                    }
                    dragOffset -= rowHeight;
                }
                while (dragOffset < -rowHeight / 2) {
                    if (!moveBy(1)) {
                        dragOffset = 0f;
                        break;
                    }
                    dragOffset += rowHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0f;
                invalidate();
                if (listener != null) {
                    listener.onValueChanged(getCenterValue(), selectedIndex);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean moveBy(int rows) {
        int index = indexAt(rows);
        if (index < 0) {
            return false;
        }
        selectedIndex = index;
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = Math.round(itemHeight() * 5);
        setMeasuredDimension(
                resolveSize(Math.max(getSuggestedMinimumWidth(), Math.round(textWidth)), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }
}
