package com.zalnerex.launcher.component.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup built from a layout ([setMLayoutId]) by [createPopup] and shown beside an anchor view by
 * [showAtAnchorView]. Subclasses hear of the content view's creation and of each dismissal.
 */
open class BasePopupWindow(val context: Context) : PopupWindow(context) {

    private var mLayoutId: Int = 0

    fun setMLayoutId(layoutId: Int) {
        mLayoutId = layoutId
    }

    /** Inflates the layout as the content view; width and height set before are kept. */
    fun createPopup() {
        val view = LayoutInflater.from(context).inflate(mLayoutId, null, false)
        contentView = view
        if (width == 0) width = ViewGroup.LayoutParams.WRAP_CONTENT
        if (height == 0) height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOnDismissListener { onPopupWindowDismiss() }
        onPopupWindowViewCreated(view)
    }

    protected open fun onPopupWindowViewCreated(contentView: View) {}

    protected open fun onPopupWindowDismiss() {}

    /**
     * Shows the popup relative to [anchor], offset by [x] and [y].
     * yGravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom.
     * xGravity: 0 centre, 1 left of, 2 right of, 3 align left, 4 align right.
     */
    fun showAtAnchorView(anchor: View, yGravity: Int, xGravity: Int, x: Int = 0, y: Int = 0) {
        val content = contentView
        content.measure(
            measureSpec(width), measureSpec(height)
        )
        val popW = if (width > 0) width else content.measuredWidth
        val popH = if (height > 0) height else content.measuredHeight
        val offY = when (yGravity) {
            1 -> -(popH + anchor.height)
            3 -> -anchor.height
            4 -> -popH
            0 -> -(anchor.height + popH) / 2
            else -> 0
        }
        val offX = when (xGravity) {
            1 -> -popW
            2 -> anchor.width
            4 -> anchor.width - popW
            0 -> (anchor.width - popW) / 2
            else -> 0
        }
        showAsDropDown(anchor, offX + x, offY + y)
    }

    private fun measureSpec(size: Int): Int = if (size > 0) {
        View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    } else {
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    }
}
