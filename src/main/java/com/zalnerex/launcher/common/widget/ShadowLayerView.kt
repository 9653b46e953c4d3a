/*
 * Draws a bitmap with a soft blurred shadow just below it. onMeasure records the area left after
 * padding. setImageBitmap defers scaling to the message queue, then scales the image to that area,
 * at least 82 px per side, and redraws. onDraw first paints the bitmap's alpha mask in a
 * translucent color through a blur filter, 7 px lower than the image, and then the image itself on
 * top.
 */
package com.zalnerex.launcher.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 *  description：底部阴影
 */
class ShadowLayerView : View {

    /**
     * The hardware-accelerated canvas does not apply BlurMaskFilter, so software rendering is
     * forced. paint already exists here, because property initialisers run before a secondary
     * constructor body.
     */
    constructor(context: Context?) : super(context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        paint.isAntiAlias = true
        paint.color = Color.parseColor("#0F486E")
        // This replaces the opaque alpha from parseColor, giving about 13% opacity.
        paint.alpha = 33
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        paint.isAntiAlias = true
        paint.color = Color.parseColor("#0F486E")
        paint.alpha = 33
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        paint.isAntiAlias = true
        paint.color = Color.parseColor("#0F486E")
        paint.alpha = 33
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        paint.isAntiAlias = true
        paint.color = Color.parseColor("#0F486E")
        paint.alpha = 33
    }

    private var bitmap: Bitmap? = null
    private val paint = Paint()
    private var bmpWidth: Int = 0
    private var bmpHeight: Int = 0
    private val padding = 30F
    /**
     * A blur of 15 fits the 15-px side margin that onDraw leaves (padding * 0.5).
     */
    private val normalBlurMaskFilter = BlurMaskFilter(15F, BlurMaskFilter.Blur.NORMAL)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A 200-px-wide view gives a 170-px bitmap, drawn at x=15.
        bmpWidth = MeasureSpec.getSize(widthMeasureSpec) - Math.ceil(padding.toDouble()).toInt()
        bmpHeight = MeasureSpec.getSize(heightMeasureSpec) - Math.ceil(padding.toDouble()).toInt()
    }

    fun setImageBitmap(bmp: Bitmap) {
        // Posting lets the measured sizes exist first; before any measure pass, both are 0 and the
        // 82-px floor applies.
        post {
            bitmap = Bitmap.createScaledBitmap(bmp,
                bmpWidth.coerceAtLeast(82),
                bmpHeight.coerceAtLeast(82), true)
            // A new scaled bitmap replaces the old one on each call.
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        bitmap?.let {
            paint.maskFilter = normalBlurMaskFilter
            // extractAlpha gives an alpha-only copy, drawn in paint's color; y=12 against the
            // image's y=5 lets the shadow show 7 px below.
            canvas?.drawBitmap(it.extractAlpha(), padding * 0.5F, 12F, paint)
            canvas?.drawBitmap(it, padding * 0.5F, 5F, null)
        }
    }

    private fun getShadowBmp(source: Bitmap, radius: Float): Bitmap {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        val rect = Rect(0, 0, source.width, source.height)
        val rectF = RectF(rect)
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, rect, rect, paint)
        return bmp
    }
}
