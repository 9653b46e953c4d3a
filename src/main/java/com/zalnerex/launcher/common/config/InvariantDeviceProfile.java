package com.zalnerex.launcher.common.config;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The device's icon profile from the current display: the size app icons are drawn at and the
 * density whose icon resources fill that size. ApplicationManager makes a new one when the
 * configuration changes.
 */
public class InvariantDeviceProfile {
    /** Launcher icon size in dp. */
    private static final int ICON_SIZE_DP = 48;
    private static final int[] DENSITIES = {
            DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_TV,
            DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH,
            DisplayMetrics.DENSITY_XXXHIGH};

    /** The desktop grid: rows and columns of app cards on one page. */
    public final int numRows = 3;
    public final int numColumns = 6;

    private final int iconBitmapSize;
    private final int fillResIconDpi;

    public InvariantDeviceProfile() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        iconBitmapSize = Math.round(ICON_SIZE_DP * metrics.density);
        int dpi = DisplayMetrics.DENSITY_XXXHIGH;
        for (int density : DENSITIES) {
            // The first density whose 48dp icon is at least the drawn size.
            if (ICON_SIZE_DP * density / DisplayMetrics.DENSITY_DEFAULT >= iconBitmapSize) {
                dpi = density;
                break;
            }
        }
        fillResIconDpi = dpi;
    }

    public int getIconBitmapSize() {
        return iconBitmapSize;
    }

    public int getFillResIconDpi() {
        return fillResIconDpi;
    }
}
