// Stand-in for the maker's provider client library (com.zalnerex.provider): the platform's font faces.
package com.zalnerex.provider.core.font;

import android.graphics.Typeface;

/** Each face with the system family and style that stand for it when no font file is installed. */
public enum FontType {
    SANS_REGULAR("sans-serif", Typeface.NORMAL),
    SANS_BOLD("sans-serif", Typeface.BOLD),
    SANS_MEDIUM("sans-serif-medium", Typeface.NORMAL),
    SERIF_REGULAR("serif", Typeface.NORMAL),
    SERIF_BOLD("serif", Typeface.BOLD),
    DIN_REGULAR("sans-serif-condensed", Typeface.NORMAL),
    DIN_BOLD("sans-serif-condensed", Typeface.BOLD),
    DIN_MEDIUM("sans-serif-condensed-medium", Typeface.NORMAL),
    BRUSH_SCRIPT_MT_ITALIC("cursive", Typeface.ITALIC);

    final String family;
    final int style;

    FontType(String family, int style) {
        this.family = family;
        this.style = style;
    }
}
