package com.zalnerex.launcher.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Locale;

/**
 * A button that counts down after a press (e.g. "resend the SMS code in 60 s"): while it counts it is
 * disabled and shows {@link #getFormatStr()} with the seconds left; at the end, or on {@link #stop()},
 * it shows its label again and is enabled.
 */
public class IntervalButtonWidget {
    private final TextView textView;
    private final String label;
    private final int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String formatStr = "%ss";
    private int left;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                stop();
                return;
            }
            textView.setText(String.format(Locale.getDefault(), formatStr, left));
            left--;
            handler.postDelayed(this, 1000L);
        }
    };

    public IntervalButtonWidget(TextView textView, String label) {
        this(textView, label, 60);
    }

    public IntervalButtonWidget(TextView textView, String label, int seconds) {
        this.textView = textView;
        this.label = label;
        this.seconds = seconds;
    }

    public String getFormatStr() {
        return formatStr;
    }

    public void setFormatStr(String formatStr) {
        this.formatStr = formatStr;
    }

    public boolean isStart() {
        return started;
    }

    public void start() {
        handler.removeCallbacks(tick);
        started = true;
        left = seconds;
        textView.setEnabled(false);
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        started = false;
        textView.setEnabled(true);
        textView.setText(label);
    }
}
