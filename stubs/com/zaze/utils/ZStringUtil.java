// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

import java.util.Locale;

public class ZStringUtil {
    public static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        return args == null || args.length == 0 ? format : String.format(Locale.getDefault(), format, args);
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    /** The trimmed text as an int; the default when it is not one. */
    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String parseString(Object value) {
        return parseString(value, "");
    }

    /** The value's text; the default for null. */
    public static String parseString(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }
}
