/*
 * Draws a bitmap stretched over the drawable bounds and clipped to a rectangle whose corner radius
 * is a fifth of the shorter bitmap side, with a thin gray outline. draw scales the canvas so that
 * bitmap pixels map onto the bounds. It then paints one rectangle as a shader fill and again as a
 * stroke. Alpha and color-filter calls are ignored.
 */
package com.zalnerex.launcher.common.widget

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class RoundBitmapDrawable(var mBitmap: Bitmap?) : Drawable() {

    private val mBitmapPaint: Paint
    private val mShapePaint: Paint

    init {
        mBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBitmapPaint.isFilterBitmap = true
        mBitmapPaint.isAntiAlias = true

        mShapePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mShapePaint.color = Color.parseColor("#DDDDDD")
        mShapePaint.strokeWidth = 2f
        mShapePaint.style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        // A null bitmap draws nothing.
        val bitmap = mBitmap ?: return

        val bounds = bounds
        var bitmapWidth = bitmap.width
        var bitmapHeight = bitmap.height
        val saveCount = canvas.save()
        // The x and y scales are independent, so a bitmap in non-matching bounds is distorted.
        canvas.scale(1f * bounds.width() / bitmapWidth, 1f * bounds.height() / bitmapHeight)
        // The radius is computed in bitmap units before scaling: 100x80 gives 16, which the scale
        // then stretches along each axis.
        val radius = bitmapWidth.coerceAtMost(bitmapHeight) / 5
        val bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        mBitmapPaint.shader = bitmapShader
        // The one-unit inset on each side keeps the 2-unit stroke, which straddles the edge,
        // inside the bitmap area.
        bitmapWidth--
        bitmapHeight--
        val rectF = RectF(1f, 1f, bitmapWidth.toFloat(), bitmapHeight.toFloat())
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), mBitmapPaint)
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), mShapePaint)
        // Undoes the scale for whatever draws next.
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
