// Stand-in for the maker's com.xh.inputmethod library (not served by any registry): only the members this program calls.
package com.xh.inputmethod.constant;

/** Keys of the boolean input extras the maker's input method reads from an editor. */
public final class BooleanExtras {
    public static final String SUGGESTION_ENABLE = "com.xh.inputmethod.extra.SUGGESTION_ENABLE";

    private BooleanExtras() {
    }
}
