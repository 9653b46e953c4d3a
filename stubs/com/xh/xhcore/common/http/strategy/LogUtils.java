// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.http.strategy;

import android.util.Log;

import com.xh.logutils.LogLevel;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The core library's logger, writing to android.util.Log. */
public class LogUtils {
    private static volatile LogLevel logLevel = LogLevel.LOG_LEVEL_VERBOSE;
    private static volatile boolean debug = true;
    private static final Set<String> LOG_CLASSES = new CopyOnWriteArraySet<>();

    public static void setLogLevel(LogLevel level) {
        if (level != null) {
            logLevel = level;
        }
    }

    /** In debug mode the calling class and line are added to each message. */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** A class that wraps this logger; the caller shown is the first frame outside such classes. */
    public static void registerLogClass(String className) {
        if (className != null) {
            LOG_CLASSES.add(className);
        }
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void i(String msg) {
        log(Log.INFO, "LogUtils", msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void e(String msg) {
        log(Log.ERROR, "LogUtils", msg, null);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void e(Throwable tr) {
        log(Log.ERROR, "LogUtils", tr == null ? "null" : String.valueOf(tr.getMessage()), tr);
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        if (priority < logLevel.getPriority()) {
            return;
        }
        String text = msg == null ? "null" : msg;
        if (debug) {
            text = caller() + " " + text;
        }
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag == null ? "LogUtils" : tag, text);
    }

    private static String caller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (!name.equals(LogUtils.class.getName()) && !LOG_CLASSES.contains(name)) {
                return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        return "";
    }
}
