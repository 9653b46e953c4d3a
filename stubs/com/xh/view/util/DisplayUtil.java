// Stand-in for the maker's com.xh.view library (not served by any registry): only the members this program calls.
package com.xh.view.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtil {
    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /** dp to whole pixels with the context's density (the system's when context is null). */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    /** The screen's size in pixels (x width, y height). */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = metrics(context);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }
}
