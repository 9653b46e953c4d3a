// Stand-in for the maker's provider client library (com.zalnerex.provider): its log switch.
package com.zalnerex.provider.log;

import android.util.Log;

public final class ContentProviderLog {
    public static boolean LOG = false;

    private ContentProviderLog() {
    }

    public static void i(String tag, String msg) {
        if (LOG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable e) {
        if (LOG) {
            Log.w(tag, msg, e);
        }
    }
}
