/*
 * Wraps the application's WindowManager for the floating overlay views in this package. Each add,
 * remove or layout update is logged, and any exception is logged and swallowed, so removing a view
 * that is not attached only logs an error.
 */
package com.zalnerex.launcher.control.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.zalnerex.launcher.component.MyLog;

public class FloatingManager {

    private final WindowManager mWindowManager;

    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates the single
     * manager lazily and only once, even under concurrent calls.
     */
    private static final class InstanceHolder {
        static final FloatingManager mInstance = new FloatingManager();
    }

    private FloatingManager() {
        // The application context is used so that the manager does not hold on to an activity.
        mWindowManager = (WindowManager) XhBaseApplication.mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static FloatingManager getInstance() {
        return FloatingManager.InstanceHolder.mInstance;
    }

    protected void addView(View view, WindowManager.LayoutParams params) {
        try {
            MyLog.i("[Lc]::float_view", "显示悬浮弹窗 ");
            mWindowManager.addView(view, params);
        } catch (Exception e) {
            MyLog.e("[Lc]::float_view", "显示悬浮弹窗失败 ", e);
            e.printStackTrace();
        }

    }

    protected void removeView(View view) {
        try {
            MyLog.i("[Lc]::float_view", "移除悬浮弹窗 ");
            mWindowManager.removeView(view);
        } catch (Exception e) {
            MyLog.e("[Lc]::float_view", "移除悬浮弹窗失败 ", e);
            e.printStackTrace();
        }
    }

    protected void updateView(View view, WindowManager.LayoutParams params) {
        try {
            MyLog.i("[Lc]::float_view", "更新悬浮弹窗 ");
            mWindowManager.updateViewLayout(view, params);
        } catch (Exception e) {
            MyLog.e("[Lc]::float_view", "更新悬浮弹窗失败 ", e);
            e.printStackTrace();
        }
    }
}
