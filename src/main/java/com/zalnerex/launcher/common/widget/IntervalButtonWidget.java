package com.zalnerex.launcher.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Turns a text button into a count-down: start() disables it and shows the seconds left through
 * formatStr each second; at zero, or on stop(), it shows its own text again and is enabled.
 */
public class IntervalButtonWidget {
    private final TextView view;
    private final String defaultText;
    private final int intervalSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String formatStr = "%ss";
    private int remaining;
    private boolean start;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                stop();
                return;
            }
            view.setText(String.format(formatStr, remaining));
            remaining--;
            handler.postDelayed(this, 1000L);
        }
    };

    public IntervalButtonWidget(TextView view, String defaultText) {
        this(view, defaultText, 60);
    }

    public IntervalButtonWidget(TextView view, String defaultText, int intervalSeconds) {
        this.view = view;
        this.defaultText = defaultText;
        this.intervalSeconds = intervalSeconds;
    }

    public String getFormatStr() {
        return formatStr;
    }

    public void setFormatStr(String formatStr) {
        this.formatStr = formatStr;
    }

    public boolean isStart() {
        return start;
    }

    public void start() {
        handler.removeCallbacks(tick);
        start = true;
        remaining = intervalSeconds;
        view.setEnabled(false);
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        start = false;
        view.setEnabled(true);
        view.setText(defaultText);
    }
}
