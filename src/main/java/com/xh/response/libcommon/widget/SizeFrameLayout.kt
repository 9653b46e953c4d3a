package com.xh.response.libcommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A frame whose height stays within a maximum (0: none). */
open class SizeFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mMaxHeight = 0
    private var mMaxWidth = 0

    var maxHeight: Int
        get() = mMaxHeight
        @JvmName("assignMaxHeight") set(value) = setMaxHeight(value)

    fun setMaxHeight(height: Int) {
        mMaxHeight = height
        requestLayout()
    }

    fun changeMaxHeight(height: Int) = setMaxHeight(height)

    fun changeMaxWidth(width: Int) {
        mMaxWidth = width
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(limit(widthMeasureSpec, mMaxWidth), limit(heightMeasureSpec, mMaxHeight))
    }

    private fun limit(spec: Int, max: Int): Int {
        if (max <= 0) return spec
        val size = View.MeasureSpec.getSize(spec)
        val mode = View.MeasureSpec.getMode(spec)
        return if (mode == View.MeasureSpec.UNSPECIFIED || size > max) {
            View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST)
        } else spec
    }
}
