// Stand-in for the maker's provider client library (com.zalnerex.provider): avatar helpers.
package com.zalnerex.provider.utils;

public final class CPVDAvatar {
    private CPVDAvatar() {
    }

    /** The last two characters of the name ("" for none), as shown on a text avatar. */
    public static String subLast2(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        return trimmed.length() <= 2 ? trimmed : trimmed.substring(trimmed.length() - 2);
    }

    /** Drawable shown while an avatar loads (a framework picture, the library's art being unserved). */
    public static int getPlaceholderAvatar() {
        return android.R.drawable.ic_menu_gallery;
    }

    /** Drawable shown when an avatar fails to load. */
    public static int getErrorAvatar() {
        return android.R.drawable.ic_menu_report_image;
    }
}
