package com.xh.module.taskrewardstu.camera.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/** An image the user can drag about inside its parent (a shot's thumbnail over the preview). */
class DragImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var lastX = 0f
    private var lastY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val parentView = parent as? android.view.View
                val maxX = ((parentView?.width ?: 0) - width).toFloat().coerceAtLeast(0f)
                val maxY = ((parentView?.height ?: 0) - height).toFloat().coerceAtLeast(0f)
                x = (x + event.rawX - lastX).coerceIn(0f, maxX)
                y = (y + event.rawY - lastY).coerceIn(0f, maxY)
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
