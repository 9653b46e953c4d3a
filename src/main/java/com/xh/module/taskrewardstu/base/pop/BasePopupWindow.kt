package com.xh.module.taskrewardstu.base.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * Popup base: a subclass sets [mLayoutId]; [createPopup] inflates it and hands the view to
 * [onPopupWindowViewCreated]; [showAtAnchorView] places it beside an anchor view.
 */
open class BasePopupWindow(val context: Context) : PopupWindow(
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {

    @LayoutRes
    protected var mLayoutId: Int = 0

    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun createPopup(): BasePopupWindow {
        if (contentView == null && mLayoutId != 0) {
            val view = LayoutInflater.from(context).inflate(mLayoutId, null, false)
            contentView = view
            onPopupWindowViewCreated(view)
        }
        return this
    }

    open fun onPopupWindowViewCreated(contentView: View) {}

    /**
     * vertGravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom;
     * horizGravity: 0 centre, 1 left of, 2 right of, 3 align left, 4 align right.
     */
    fun showAtAnchorView(anchor: View, vertGravity: Int, horizGravity: Int, x: Int = 0, y: Int = 0) {
        createPopup()
        val content = contentView ?: return
        content.measure(
            makeSpec(width), makeSpec(height)
        )
        val w = content.measuredWidth
        val h = content.measuredHeight
        var offX = when (horizGravity) {
            1 -> -w
            2 -> anchor.width
            3 -> 0
            4 -> anchor.width - w
            else -> (anchor.width - w) / 2
        }
        var offY = when (vertGravity) {
            1 -> -(anchor.height + h)
            2 -> 0
            3 -> -anchor.height
            4 -> -h
            else -> -(anchor.height + h) / 2
        }
        offX += x
        offY += y
        showAsDropDown(anchor, offX, offY)
    }

    private fun makeSpec(size: Int): Int = if (size > 0) {
        View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    } else {
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    }
}
