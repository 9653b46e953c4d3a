package com.daltezo.text.core

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import com.daltezo.text.listener.OnSpanTouchListener

/**
 * Gives a touch to the OnSpanTouchListener span under it (in layout coordinates); a touch that
 * ends without the span consuming it (no scroll) clicks a clickable span.
 */
object PowerTextMovementMethod : LinkMovementMethod() {

    private var touched: OnSpanTouchListener? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
        val x = event.x - widget.totalPaddingLeft + widget.scrollX
        val y = event.y - widget.totalPaddingTop + widget.scrollY
        if (event.action == MotionEvent.ACTION_DOWN) {
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y.toInt()), x)
            touched = buffer.getSpans(0, buffer.length, OnSpanTouchListener::class.java).firstOrNull {
                buffer.getSpanStart(it) <= offset && offset <= buffer.getSpanEnd(it) && it.containIn(x, y)
            }
        }
        val span = touched ?: return super.onTouchEvent(widget, buffer, event)
        val consumed = span.onTouchEvent(widget, buffer, event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                touched = null
                if (!consumed && span.isCanClick) span.onClick(widget, x, y)
                widget.invalidate()
            }
            MotionEvent.ACTION_CANCEL -> touched = null
            MotionEvent.ACTION_MOVE -> if (consumed) widget.invalidate()
        }
        return true
    }
}
