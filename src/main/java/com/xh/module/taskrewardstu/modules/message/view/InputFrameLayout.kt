/*
 * A FrameLayout that reports each size change to onSizeChangedListener, with a flag telling
 * whether its height shrank.
 */
package com.xh.module.taskrewardstu.modules.message.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class InputFrameLayout : FrameLayout {
    /**
     * Called after the superclass handles the change; for example, a height drop from 1800 to 1000
     * passes true, while the first layout, growing from 0, passes false.
     */
    var onSizeChangedListener: ((changed: Boolean) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context,
        attrs,
        defStyleAttr,
        defStyleRes)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // true when the layout got shorter
        onSizeChangedListener?.invoke(oldh > h)
    }
}
