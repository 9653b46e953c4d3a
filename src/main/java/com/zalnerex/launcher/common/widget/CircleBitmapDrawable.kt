/*
 * Draws a bitmap stretched over the drawable bounds and clipped to a rounded rectangle whose
 * radius is half the shorter bitmap side, then adds a 2-unit gray outline. draw scales the canvas
 * so that bitmap pixel coordinates fill the bounds. It then paints one rectangle twice: filled
 * through a clamped BitmapShader and stroked with mShapePaint. setAlpha and setColorFilter do
 * nothing.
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

class CircleBitmapDrawable(var mBitmap: Bitmap?) : Drawable() {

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
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 100x50 bitmap in
        // 200x200 bounds scales by 2 and 4.
        canvas.scale(1f * bounds.width() / bitmapWidth, 1f * bounds.height() / bitmapHeight)
        // This uses integer division, so a square bitmap becomes a circle, and 100x60 gives radius
        // 30, a pill shape.
        val radius = bitmapWidth.coerceAtMost(bitmapHeight) / 2
        val bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        mBitmapPaint.shader = bitmapShader
        // The rectangle is inset to 1..size-1 so that the 2-unit stroke, centred on the edge,
        // reaches exactly 0..size.
        bitmapWidth--
        bitmapHeight--
        val rectF = RectF(1f, 1f, bitmapWidth.toFloat(), bitmapHeight.toFloat())
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), mBitmapPaint)
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), mShapePaint)
        // Restoring drops the scale, so later drawing on the same canvas isn't stretched.
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
