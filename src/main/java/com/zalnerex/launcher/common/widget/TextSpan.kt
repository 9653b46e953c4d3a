package com.zalnerex.launcher.common.widget

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.annotation.ColorInt

/**
 * Gives the spanned text its own size (px) and colour.
 */
class TextSpan(private val textSize: Float, @ColorInt private val textColor: Int) : MetricAffectingSpan() {

    override fun updateDrawState(tp: TextPaint) {
        tp.textSize = textSize
        tp.color = textColor
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.textSize = textSize
    }
}
