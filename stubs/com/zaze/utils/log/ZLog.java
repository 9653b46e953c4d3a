// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils.log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Settings of the library's own logging (to android.util.Log). */
public class ZLog {
    private static volatile int logLevel = android.util.Log.VERBOSE;
    private static volatile boolean needStack = true;
    private static final Set<String> LOG_CALLERS = new CopyOnWriteArraySet<>();

    /** Logs below this android.util.Log priority are dropped. */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /** Whether a log line names the calling class and line. */
    public static void setNeedStack(boolean need) {
        needStack = need;
    }

    /** A class that wraps logging: the caller shown is the frame after it. */
    public static void registerLogCaller(String className) {
        if (className != null) {
            LOG_CALLERS.add(className);
        }
    }
}
