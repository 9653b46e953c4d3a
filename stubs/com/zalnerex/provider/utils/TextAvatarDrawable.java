// Stand-in for the maker's provider client library (com.zalnerex.provider): a round avatar showing the end of the user's name.
package com.zalnerex.provider.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A disc coloured by the user id with the last two characters of the name in white. */
public class TextAvatarDrawable extends Drawable {
    private static final int[] COLORS = {
            Color.parseColor("#F7A08C"), Color.parseColor("#88B5FF"), Color.parseColor("#F6C86F"),
            Color.parseColor("#7CDA9C"), Color.parseColor("#D1B8FF"), Color.parseColor("#72DAEA")
    };
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final long mId;

    public TextAvatarDrawable(String name, long id) {
        mText = CPVDAvatar.subLast2(name);
        mId = id;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        mPaint.setColor(COLORS[(int) (Math.abs(mId) % COLORS.length)]);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mPaint);
        if (mText.isEmpty()) {
            return;
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(radius * 0.74f);
        Rect textBounds = new Rect();
        mPaint.getTextBounds(mText, 0, mText.length(), textBounds);
        canvas.drawText(mText, bounds.exactCenterX() - textBounds.exactCenterX(),
                bounds.exactCenterY() - textBounds.exactCenterY(), mPaint);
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
