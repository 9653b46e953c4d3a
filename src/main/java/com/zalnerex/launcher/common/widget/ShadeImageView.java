/*
 * Draws an image normally, or, while shaded, as a darkened copy stretched to fill the whole view
 * instead of going through the usual image drawing. Shading turns on at a touch down and off at a
 * touch up or cancel, or is set directly with setTouchStatus; either way the view is invalidated
 * so onDraw picks the path. The darkened copy is cached in coverBitmap, and every image setter and
 * size change clears that cache.
 */
package com.zalnerex.launcher.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.xh.xhcore.common.util.XHConvertUtil;
import com.zalnerex.launcher.component.MyLog;

public class ShadeImageView extends AppCompatImageView {

    /**
     * When true, onDraw skips the normal drawing and paints the darkened cached bitmap.
     */
    private boolean showShade = false;
    private Paint   mGrayPaint;

    /**
     * Holds the image scaled to the current view size; null means the next shaded draw rebuilds
     * it.
     */
    private Bitmap coverBitmap = null;

    public ShadeImageView(Context context) {
        super(context);
        init();
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float scale = 0.382f;
        ColorMatrix cMatrix = new ColorMatrix();
        // Multiplies red, green and blue by 0.382 and keeps alpha, so a pixel (200, 100, 50) draws
        // as about (76, 38, 19).
        cMatrix.setScale(scale, scale, scale, 1);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cMatrix);
        mGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGrayPaint.setColorFilter(f);
        mGrayPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showShade) {
            drawShaderDrawable(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    private void drawShaderDrawable(Canvas canvas) {
        Bitmap bitmap;
        if (coverBitmap == null) {
            Drawable drawable = getDrawable();
            bitmap = XHConvertUtil.drawable2Bitmap(drawable);
            if (bitmap != null) {
                // Scaled once to the view size and cached; later shaded draws reuse it until
                // the image or the view size changes.
                coverBitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), true);
            }
        }
        // If the drawable could not be turned into a bitmap, the shaded draw paints nothing.
        if (coverBitmap != null) {
            canvas.drawBitmap(coverBitmap, 0, 0, mGrayPaint);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        coverBitmap = null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        coverBitmap = null;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        coverBitmap = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cached copy has the old width and height baked in, so it must be rebuilt.
        coverBitmap = null;
    }

    public void setTouchStatus(boolean status) {
        showShade = status;
        invalidate();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        MyLog.d("[Lc]::Debug", "OnTouchEvent \uff1a action = " + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showShade = true;
                break;
            // Move and other actions leave the shade as it is.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showShade = false;
                break;
            default:
                break;
        }
        // Every event triggers a redraw, so onDraw sees the new shade state.
        invalidate();
        return super.onTouchEvent(event);
    }
}
