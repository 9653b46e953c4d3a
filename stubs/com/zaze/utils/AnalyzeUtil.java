// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

/** Base of the program's traffic analysers; the program adds all the logic. */
public class AnalyzeUtil {
    protected AnalyzeUtil() {
    }
}
