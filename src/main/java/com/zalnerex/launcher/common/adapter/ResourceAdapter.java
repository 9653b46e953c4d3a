/*
 * Resource lookups shared by the list and recycler adapters: colors, formatted strings, drawables
 * and bitmaps by resource id.
 */
package com.zalnerex.launcher.common.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ResourceAdapter {
    @Deprecated
    <T extends View> T findView(View convertView, int viewId);

    int getColor(int resId);

    String getString(int resId, Object... formatArgs);

    Drawable getDrawable(int resId);

    Bitmap getBitmap(int resId);
}
