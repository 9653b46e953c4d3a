/*
 * Provides a draggable square overlay, num pixels on a side, that is added to the screen through
 * FloatingManager and can show a GIF. show docks it at the right edge, centered vertically;
 * dragging moves it within the screen, and releasing slides it to whichever side is nearer. The
 * extents come from the screen size captured at construction, swapped in landscape by getCurrentX
 * and getCurrentY, while lastX tracks the width last used so that a layout pass after rotation
 * re-docks the view.
 */
package com.zalnerex.launcher.control.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xh.view.util.DisplayUtil;
import com.zalnerex.launcher.control.R;

public class FloatingView extends FrameLayout {
    private final WindowManager.LayoutParams mParams;
    private final Point mPoint;
    private final int num = getResources().getDimensionPixelSize(R.dimen.dp_100);
    private int mTouchStartX;
    private int mTouchStartY;
    private int lastX;

    public FloatingView(Context context) {
        super(context);
        inflate(context, R.layout.floating_view, this);

        mPoint = DisplayUtil.getScreenSize(context);

        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.TOP | Gravity.START;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        mParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL leave key events and touches outside the square to the
        // windows beneath.
        mParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.width = num;
        mParams.height = num;

    }


    public FloatingView(Context context, int res){
        this(context);
        ImageView imageView = findViewById(R.id.float_image);
        Glide.with(context).load(res).asGif().into(imageView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A change in the current width, as after a rotation, re-docks the view at the right edge;
        // ordinary layout passes leave a dragged position alone.
        if (getCurrentX() != lastX) {
            lastX = getCurrentX();
            mParams.x = getCurrentX() - num;
            mParams.y = getCurrentY() / 2 - num / 2;
            FloatingManager.getInstance().updateView(this, mParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a multi-touch down drops the rest of that gesture.
                if (event.getPointerCount() != 1) {
                    return false;
                }
                //记录手指按下时在屏幕的坐标
                mTouchStartX = (int) event.getRawX();
                mTouchStartY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                //当前手指在屏幕的坐标
                int mMoveStartX = (int) event.getRawX();
                int mMoveStartY = (int) event.getRawY();
                int mScrollX = mMoveStartX - mTouchStartX;
                int mScrollY = mMoveStartY - mTouchStartY;
                //更新浮动窗口位置参数
                updatePosition(mScrollX, mScrollY);
                //将当前坐标设为下一次滑动的开始坐标
                mTouchStartX = (int) event.getRawX();
                mTouchStartY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // In landscape the stored y dimension serves as the width, matching getCurrentX.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    if (mParams.x > (mPoint.y / 2 - num / 2)) {
                        sideStop(mPoint.y - num - mParams.x);
                    } else {
                        sideStop(-mParams.x);
                    }
                } else {
                    // The snap threshold is the view's center crossing mid-screen: with width 1200
                    // and num 100, x 700 exceeds 550 and slides by 400 to 1100, while x 300 slides
                    // by -300 to 0.
                    if (mParams.x > (mPoint.x / 2 - num / 2)) {
                        sideStop(mPoint.x - num - mParams.x);
                    } else {
                        sideStop(-mParams.x);
                    }
                }
                break;
        }
        // Every other case, including a single-pointer down, is consumed so that move and up
        // events keep arriving.
        return true;
    }

    private void sideStop(int x) {
        final int startX = mParams.x;
        // The animation runs an offset from 0 to x and adds it to the x captured at the start, so
        // each frame sets an absolute position instead of accumulating.
        ValueAnimator animator = ValueAnimator.ofInt(0, x);
        animator.addUpdateListener(animation -> {
            int count = (Integer) animation.getAnimatedValue();
            mParams.x = startX + count;
            FloatingManager.getInstance().updateView(this, mParams);
        });
        animator.start();

    }

    public void show() {
        // y = height / 2 - num / 2 centers the square vertically; height 1920 with num 100 gives y
        // 910, and width 1200 gives x 1100.
        mParams.x = getCurrentX() - num;
        mParams.y = getCurrentY() / 2 - num / 2;
        FloatingManager.getInstance().addView(this, mParams);
        // Recording the current width keeps the next onLayout from re-docking the view.
        lastX = getCurrentX();
    }

    public void hide() {
        FloatingManager.getInstance().removeView(this);
    }


    ///////////////////////////////////////////////////////////////////////////
    // private
    ///////////////////////////////////////////////////////////////////////////
    private int getCurrentX() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            return mPoint.y;
        } else {
            return mPoint.x;
        }
    }

    private int getCurrentY() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            return mPoint.x;
        } else {
            return mPoint.y;
        }
    }

    private void updatePosition(int deltaX, int deltaY) {
        // lastX is set here as well so that a drag is not undone by the following layout pass.
        lastX = getCurrentX();
        // Each axis is clamped to the range 0 through extent minus num, keeping the whole square
        // on screen.
        if (mParams.x + deltaX < 0) {
            mParams.x = 0;
        } else if (mParams.x + deltaX > (getCurrentX() - num)) {
            mParams.x = getCurrentX() - num;
        } else {
            mParams.x += deltaX;
        }

        if (mParams.y + deltaY < 0) {
            mParams.y = 0;
        } else if (mParams.y + deltaY > (getCurrentY() - num)) {
            mParams.y = getCurrentY() - num;
        } else {
            mParams.y += deltaY;
        }

        FloatingManager.getInstance().updateView(this, mParams);
    }
}
