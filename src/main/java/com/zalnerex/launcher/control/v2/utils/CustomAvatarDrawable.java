/*
 * Draws a round avatar: a circle filled with one of six colors chosen by id, with white text made
 * from the name by CPVDAvatar.subLast2 centered on it. setAvatarData replaces both values and
 * requests a redraw; alpha and color filter go to the single shared paint, so they affect the
 * circle and the text alike.
 */
package com.zalnerex.launcher.control.v2.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.zalnerex.provider.utils.CPVDAvatar;

public class CustomAvatarDrawable extends Drawable {
    public static final int[] COLOR_ARRAY = new int[]{
            Color.parseColor("#F7A08C"), Color.parseColor("#88B5FF"), Color.parseColor("#F6C86F"),
            Color.parseColor("#7CDA9C"), Color.parseColor("#D1B8FF"), Color.parseColor("#72DAEA")
    };
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mId;
    private String mText;

    public CustomAvatarDrawable(String name, long id) {
        mText = CPVDAvatar.subLast2(name);
        mId = id;
    }

    public void setAvatarData(String name, long id) {
        mText = CPVDAvatar.subLast2(name);
        mId = id;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The circle fits the shorter side: bounds 0,0 to 120,80 give center 60,40 and radius 40.
        float radius = Math.min(bounds.exactCenterX(), bounds.exactCenterY());

        // Colors cycle by id: id 8 gives 8 % 6 = 2, the third color.
        mPaint.setColor(COLOR_ARRAY[(int) (mId % (long) (COLOR_ARRAY.length))]);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(radius * 0.74f);

        Rect textBounds = new Rect();
        mPaint.getTextBounds(mText, 0, mText.length(), textBounds);
        // Subtracting the measured left and top offsets centers the glyph box itself, not its
        // baseline, within the bounds' width and height.
        canvas.drawText(mText, 0 - textBounds.left + (bounds.width() - textBounds.width()) / 2, 0 - textBounds.top + (bounds.height() - textBounds.height()) / 2, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
