// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

import java.util.Locale;

public class DescriptionUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String toByteUnit(int bytes) {
        return toByteUnit((long) bytes);
    }

    /** A byte count as a readable size, e.g. 1536 -> "1.50KB". */
    public static String toByteUnit(long bytes) {
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + UNITS[0] : String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
    }
}
