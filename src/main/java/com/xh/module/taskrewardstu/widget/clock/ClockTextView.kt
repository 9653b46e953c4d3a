/*
 * Shows the local time as HH:mm:ss text, refreshed on visibility changes and on every draw;
 * outside edit mode each draw schedules another draw 500 ms later and invokes callback, so the
 * text keeps ticking while the view is drawn.
 */
package com.xh.module.taskrewardstu.widget.clock

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import org.joda.time.LocalTime

/**
 * 字体式时间
 */
class ClockTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FontAdjustTextView(context, attrs) {

    var callback: (() -> Unit)? = null

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        updateText()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        updateText()
        if (!isInEditMode) {
            postInvalidateDelayed(500)
            callback?.invoke()
        }
    }

    private fun updateText() {
        text = LocalTime.now().toString("HH:mm:ss")
    }
}
