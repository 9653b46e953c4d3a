package com.daltezo.text.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Text of its own size (px) and colour. */
open class TextSpan(var textSize: Float, var color: Int) : MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSize = textSize
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.textSize = textSize
        tp.color = color
    }
}
