package com.daltezo.text.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import com.daltezo.text.utils.SizeUtils

/**
 * The text cursor of an input span: a vertical line that blinks while focused; after an edit it
 * stays shown for one blink period (long show).
 */
class CursorDrawable(color: Int) : Drawable(), Runnable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        strokeWidth = SizeUtils.dp2px(2f)
    }
    private var focused = false
    private var shown = false

    fun getStrokeWidthOffset(): Float = paint.strokeWidth / 2

    fun setStatus(isFocus: Boolean) {
        focused = isFocus
        shown = isFocus
        unscheduleSelf(this)
        if (isFocus) scheduleSelf(this, SystemClock.uptimeMillis() + BLINK)
        invalidateSelf()
    }

    fun setLongShow(longShow: Boolean) {
        if (!focused) return
        shown = longShow || shown
        unscheduleSelf(this)
        scheduleSelf(this, SystemClock.uptimeMillis() + BLINK)
        invalidateSelf()
    }

    fun isShown(): Boolean = focused && shown

    override fun run() {
        if (!focused) return
        shown = !shown
        invalidateSelf()
        scheduleSelf(this, SystemClock.uptimeMillis() + BLINK)
    }

    override fun draw(canvas: Canvas) {
        if (!isShown()) return
        val height = if (bounds.height() > 0) bounds.height().toFloat() else SizeUtils.dp2px(24f)
        canvas.drawLine(0f, 0f, 0f, height, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val BLINK = 500L
    }
}
