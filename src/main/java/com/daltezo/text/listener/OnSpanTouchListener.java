package com.daltezo.text.listener;

import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

/** A span that takes touches from PowerTextMovementMethod (coordinates in the text layout's). */
public interface OnSpanTouchListener {
    boolean isCanClick();

    void onClick(TextView widget, float x, float y);

    boolean containIn(float x, float y);

    /** @return true when the span consumed the gesture (a scroll), so no click follows */
    boolean onTouchEvent(TextView widget, Spannable spannable, MotionEvent event);
}
