/*
 * Shows a full-screen, non-cancelable overlay that counts keepTime down in mm:ss once per second,
 * then dismisses itself and calls Callback.onFinish. show starts a new tick sequence, and hide
 * stops it without calling onFinish.
 */
package com.zalnerex.launcher.control.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.data.util.ScreenUtils;
import com.zaze.utils.ZStringUtil;

public class ScreenLockView extends Dialog {
    private Runnable runnable;
    private final Callback mCallback;
    /**
     * The handler is bound to the main looper, so ticks and view updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long keepTime;

    public ScreenLockView(Context context, long keepTime, Callback callback) {
        super(context, R.style.MyDialog);
        mCallback = callback;
        this.keepTime = keepTime;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // The layout is forced to portrait while the lock is up.
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            //设置生效
            window.setAttributes(params);
        }

        setContentView(R.layout.screen_lock_view);

    }

    @Override
    public void show() {
        // super.show runs onCreate the first time, so the content view exists before setTime looks
        // up the clock text.
        super.show();
        Window window = getWindow();
        if (window != null) {
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            //设置生效
            window.setAttributes(params);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ScreenUtils.INSTANCE.addLayoutFullScreen(window, false);
            }
        }
        setTime();
        // Trace for keepTime 3000: show displays 00:03, the ticks at 1 s and 2 s display 00:02 and
        // 00:01, and at 3 s keepTime is 0, so the dialog closes and onFinish runs.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (keepTime <= 0) {
                    handler.removeCallbacks(runnable);
                    runnable = null;
                    dismiss();
                    // onFinish is called without a null check, so a callback must be supplied.
                    mCallback.onFinish();
                } else {
                    setTime();
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void hide() {
        super.hide();
        // Removing the pending tick ends the countdown, so onFinish is never reached after hide;
        // keepTime keeps its remaining value.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void setTime() {
        // The time is displayed before it is decremented: 125000 ms shows 02:05 and leaves 124000.
        int min = (int) (keepTime / 1000 / 60);
        int sec = (int) (keepTime / 1000 % 60);
        TextView time = findViewById(R.id.screenLockClockTv);
        time.setText(ZStringUtil.format("%02d:%02d", min, sec));
        keepTime -= 1000;
    }


    interface Callback {
        void onFinish();
    }
}
