/*
 * A ScrollView whose height is capped at half the display height. The capped size is passed as
 * AT_MOST, so shorter content keeps its own height.
 */
package com.zalnerex.launcher.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * ScrollView 按照屏幕百分比设置自身大小
 *
 */
class PercentScrollView : ScrollView {
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(
    context,
    attrs
  )

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val height = MeasureSpec.getSize(heightMeasureSpec)
    val unspecified = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
    // For example, a 1920-px display gives 960.
    val realHeight = (context.resources.displayMetrics.heightPixels * .5).toInt()
    // An unspecified parent gives AT_MOST 960; a parent limit of 800 gives AT_MOST 800; 1200 gives
    // AT_MOST 960. If realHeight is 0, an unspecified spec passes through unchanged, and otherwise
    // the parent's size becomes an AT_MOST limit.
    super.onMeasure(
      widthMeasureSpec,
      if (unspecified && realHeight == 0) heightMeasureSpec
      else MeasureSpec.makeMeasureSpec(if (unspecified) realHeight else Math.min(if (realHeight == 0) height else realHeight, height), MeasureSpec.AT_MOST)
    )
  }
}
