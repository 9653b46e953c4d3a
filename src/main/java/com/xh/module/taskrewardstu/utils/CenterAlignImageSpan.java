/*
 * Image span that draws its drawable centred vertically on the text's glyph box rather than on the
 * baseline, with extra space on the left and right. The drawable is either passed to the
 * constructor or loaded from a resource id, sized to its intrinsic bounds and passed through the
 * optional Init hook. getSize measures through getDrawable, while draw reuses a weakly held copy.
 * changeResId clears both, so the next measure and draw pick up the new resource.
 */
package com.xh.module.taskrewardstu.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 自定义图片显示样式大小和位置
 */
public class CenterAlignImageSpan extends DynamicDrawableSpan {
    /**
     * Weak cache used only by draw, so a loaded drawable can be collected and is then reloaded.
     */
    private WeakReference<Drawable> mDrawableRef;

    private Context mContext;
    private int mResourceId;
    private Drawable mDrawable;
    private int paddingLeft;

    private Init init;

    private int paddingRight;

    public void changeResId(int resId) {
        // Only a different id clears the drawables; clearing mDrawable also drops a drawable given
        // to the second constructor.
        if (this.mResourceId != resId) {
            mDrawable = null;
            mDrawableRef = null;
            this.mResourceId = resId;
        }
    }

    public void setInit(Init init) {
        this.init = init;
    }

    private View.OnClickListener onClickListener;

    public CenterAlignImageSpan(Context mContext, int resourceId) {
        super(ALIGN_BASELINE);
        this.mContext = mContext;
        this.mResourceId = resourceId;
    }

    public CenterAlignImageSpan(Context mContext, Drawable drawable) {
        super(ALIGN_BASELINE);
        this.mContext = mContext;
        // -1 is what getResourceId reports for a span built from a drawable.
        this.mResourceId = -1;
        this.mDrawable = drawable;
    }

    public interface Init {
        Drawable handel(Drawable drawable, int resourceId);
    }

    public int getResourceId() {
        return mResourceId;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPadding(int paddingLeft, int paddingRight) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // The width reserved in the line is the drawable's right bound plus both paddings, e.g. 40
        // + 4 + 4 = 48 px; loaded resources have bounds starting at 0, so right equals their
        // width.
        return rect.right + paddingLeft + paddingRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        Rect rect = drawable.getBounds();
        int imgHeight = rect.bottom - rect.top;
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // With ascent -20 and descent 5, fontHeight is 25 and centerY = y + 5 - 12 = y - 7; a 30
        // px image then starts at transY = y - 22.
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        int centerY = y + fmPaint.descent - fontHeight / 2;
        int transY = centerY - imgHeight / 2;
        // Shifting by paddingLeft leaves paddingRight as empty space at the end of the width
        // reported by getSize.
        canvas.translate(x + paddingLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = mDrawable;
        // A drawable passed to the constructor is returned as is; otherwise a new one is loaded
        // from the resource on each call, since nothing stores it back in mDrawable.
        if (drawable == null) {
            drawable = null;
            try {
                drawable = mContext.getResources().getDrawable(mResourceId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                if (init != null) {
                    // The hook's return value is ignored, so it has to change the given drawable
                    // in place.
                    init.handel(drawable, mResourceId);
                }
            } catch (Exception e) {
                // On failure the error is logged and the method returns null.
                Log.e("ImageSpan", "Unable to find resource: " + mResourceId);
            }
        }
        return drawable;
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        // The cache is empty or its drawable was collected, so the drawable is loaded again and
        // wrapped anew.
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

}
