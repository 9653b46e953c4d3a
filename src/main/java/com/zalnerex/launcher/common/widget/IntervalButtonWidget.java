package com.zalnerex.launcher.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 倒计时按钮：start 后按钮不可点，每秒显示剩余秒数，结束或 stop 时恢复原文字并可点。
 */
public class IntervalButtonWidget {
    private final TextView textView;
    private final String text;
    private final int intervalSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String formatStr = "%s秒";
    private int remaining = 0;
    private boolean isStart = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                stop();
                return;
            }
            textView.setText(String.format(formatStr, remaining));
            remaining--;
            handler.postDelayed(this, 1000L);
        }
    };

    public IntervalButtonWidget(TextView textView, String text) {
        this(textView, text, 60);
    }

    public IntervalButtonWidget(TextView textView, String text, int intervalSeconds) {
        this.textView = textView;
        this.text = text;
        this.intervalSeconds = intervalSeconds;
    }

    public String getFormatStr() {
        return formatStr;
    }

    public void setFormatStr(String formatStr) {
        this.formatStr = formatStr;
    }

    public boolean isStart() {
        return isStart;
    }

    public void start() {
        handler.removeCallbacks(tick);
        isStart = true;
        remaining = intervalSeconds;
        textView.setEnabled(false);
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        isStart = false;
        textView.setEnabled(true);
        textView.setText(text);
    }
}
