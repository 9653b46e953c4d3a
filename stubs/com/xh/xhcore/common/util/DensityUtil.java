// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.DensityAdaptationMode;
import com.xh.xhcore.common.config.DensityConfigBuilder;
import com.xh.xhcore.common.config.XHAppConfigProxy;

/**
 * dp/sp conversions with the application's display metrics, and the density adaptation of
 * DensityConfigBuilder: a context's metrics take the configured density (and, when the system
 * font size is to be ignored, a text scale equal to it).
 */
public class DensityUtil {

    private static DisplayMetrics appMetrics() {
        return XhBaseApplication.mContext != null
                ? XhBaseApplication.mContext.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return Math.round(dp * appMetrics().density);
    }

    public static int px2dp(float px) {
        return Math.round(px / appMetrics().density);
    }

    public static float sp2px(float sp) {
        return sp * appMetrics().scaledDensity;
    }

    public static float sp2px(int sp) {
        return sp2px((float) sp);
    }

    public static float px2sp(float px) {
        return px / appMetrics().scaledDensity;
    }

    /** The adapted density over the system's (1 when not adapting). */
    public static float getDensityScale() {
        return appMetrics().density / Resources.getSystem().getDisplayMetrics().density;
    }

    /** Gives the context's metrics the configured density (width mode only). */
    public static void applyAdaptationDensity(Context context) {
        DensityConfigBuilder config = XHAppConfigProxy.getInstance().getDensityConfigBuilder();
        if (context == null || config.getDensityAdaptationMode() != DensityAdaptationMode.ADAPTATION_MODE_WIDTH) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = config.getCustomDensity() > 0 ? config.getCustomDensity() : system.density;
        float fontScale = config.isForbidFontSizeChangeBySystem() ? 1f : system.scaledDensity / system.density;
        apply(context.getResources().getDisplayMetrics(), density, density * fontScale);
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            apply(context.getApplicationContext().getResources().getDisplayMetrics(), density, density * fontScale);
        }
    }

    /** Puts the system's density back into the context's metrics. */
    public static void setDefault(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        apply(context.getResources().getDisplayMetrics(), system.density, system.scaledDensity);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
