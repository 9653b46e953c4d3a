// Stand-in for the maker's com.xh.logutils library (not served by any registry): only the members this program calls.
package com.xh.logutils;

/** Lowest priority that is logged, as android.util.Log priorities. */
public enum LogLevel {
    LOG_LEVEL_VERBOSE(android.util.Log.VERBOSE),
    LOG_LEVEL_DEBUG(android.util.Log.DEBUG),
    LOG_LEVEL_INFO(android.util.Log.INFO),
    LOG_LEVEL_WARN(android.util.Log.WARN),
    LOG_LEVEL_ERROR(android.util.Log.ERROR);

    private final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
