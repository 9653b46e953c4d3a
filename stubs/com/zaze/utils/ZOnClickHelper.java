// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

import android.os.SystemClock;
import android.view.View;

/** Click listeners that ignore a second click within a short interval. */
public class ZOnClickHelper {
    private static final long INTERVAL_MILLIS = 500L;

    public static void setOnClickListener(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = 0L;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick >= INTERVAL_MILLIS) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
