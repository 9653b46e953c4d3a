package com.xh.lib.camera.util;

import android.os.SystemClock;
import android.util.Log;

/** Drops a click that follows the previous one too closely. */
public class OnClickHelper {
    private static final long MIN_INTERVAL = 500L;
    private static long sLastClickTime;

    /** True when this click comes within 500 ms of the last accepted one (it is then logged and dropped). */
    public static synchronized boolean isFastDoubleClickShowTips() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL) {
            Log.i("OnClickHelper", "点击过快");
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
