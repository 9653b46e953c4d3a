// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.util;

public class XHStringUtil {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null or only whitespace. */
    public static boolean isSpace(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.toString().contentEquals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** "" for null, else the text. */
    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }
}
