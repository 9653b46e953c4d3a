// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.adaptation;

import android.app.Activity;
import android.graphics.Typeface;

import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.xh.xhcore.common.util.DensityUtil;

/** Text sizing that follows the density adaptation of the app config. */
public class TextViewAdaptationUtil {
    /** Whether the newer, adaptation-based text sizing is in use (density adaptation on). */
    public static boolean isNoteCreatedNewVersion() {
        return XHAppConfigProxy.getInstance().isDensityModeEnable();
    }

    /** Applies the adaptation to a newly created activity. */
    public static void onActivityCreate(Activity activity) {
        DensityUtil.applyAdaptationDensity(activity);
    }

    /** A dp/sp design size in exact (unrounded) pixels. */
    public static float dpSpToPxForcePrecision(float value) {
        return DensityUtil.sp2px(value);
    }

    /** The typeface used for whole-text ("full") fonts. */
    public static Typeface getFullTypeface() {
        return Typeface.DEFAULT;
    }
}
