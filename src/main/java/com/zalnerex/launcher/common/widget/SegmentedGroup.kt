package com.zalnerex.launcher.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * A horizontal RadioGroup shown as segments: the checked button is filled, the others outlined.
 */
class SegmentedGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    /** Gives every button the segment background; call after adding or removing buttons. */
    fun updateBackground() {
        val stroke = (resources.displayMetrics.density).toInt().coerceAtLeast(1)
        for (i in 0 until childCount) {
            val checked = GradientDrawable().apply { setColor(SEGMENT_COLOR); setStroke(stroke, SEGMENT_COLOR) }
            val normal = GradientDrawable().apply { setColor(Color.WHITE); setStroke(stroke, SEGMENT_COLOR) }
            getChildAt(i).background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_checked), checked)
                addState(intArrayOf(), normal)
            }
        }
    }

    private companion object {
        val SEGMENT_COLOR = Color.parseColor("#1E88E5")
    }
}
