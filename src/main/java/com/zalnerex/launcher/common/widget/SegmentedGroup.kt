package com.zalnerex.launcher.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * A row of radio buttons drawn as one segmented control: the checked segment is filled.
 */
class SegmentedGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {

    /** Gives each button its segment background again, after buttons were added or removed. */
    fun updateBackground() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) as? RadioButton ?: continue
            child.buttonDrawable = null
            child.background = android.graphics.drawable.StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_checked), segment(Color.parseColor("#FF2D8CF0")))
                addState(intArrayOf(), segment(Color.WHITE))
            }
        }
    }

    private fun segment(color: Int) = GradientDrawable().apply {
        setColor(color)
        setStroke(2, Color.parseColor("#FF2D8CF0"))
    }
}
