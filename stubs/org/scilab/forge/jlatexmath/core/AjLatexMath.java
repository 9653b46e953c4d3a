// Stand-in for the JLaTeXMath Android port (org.scilab.forge.jlatexmath.core; not served by any registry): only the members this program calls.
package org.scilab.forge.jlatexmath.core;

import android.graphics.Paint;

/** The paint that formulas are drawn with. */
public final class AjLatexMath {
    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    private AjLatexMath() {
    }

    public static Paint getPaint() {
        return PAINT;
    }
}
