/*
 * Works only through dispatchTouchEvent and the single timestamp clickTime, which changes only
 * when a touch-down is let through.
 */
package com.zalnerex.launcher.user.login;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 屏蔽滑动, 并忽略300ms内的重复点击
 */
public class NoScrollRecyclerView extends RecyclerView {

    private long clickTime = 0L;

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Example: downs at 1000 and 1200 ms, so the second is rejected (200 < 300); a down at
            // 1400 passes and becomes the new reference. Returning false on a down means the rest
            // of that gesture is not delivered to this view.
            if (Math.abs(SystemClock.uptimeMillis() - clickTime) < 300) {
                return false;
            } else {
                clickTime = SystemClock.uptimeMillis();
            }
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Every move event is dropped, so the list never receives a drag.
            return false;
        }
        return super.dispatchTouchEvent(e);
    }

}
