package com.zalnerex.launcher.reminder.dialog.internal

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Drags the card up with the finger; released far enough up (a third of its height) it slides
 * away and reports the dismissal, otherwise it springs back. Only when the dialog is cancelable.
 */
internal class SwipeToHideViewListener(
    private val animateView: View,
    private val canDismiss: Boolean,
    private val listener: SwipeToHideCompletionListener?
) : View.OnTouchListener {

    interface SwipeToHideCompletionListener {
        fun viewDismissed()
    }

    private var downY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(animateView.context).scaledTouchSlop

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!canDismiss) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                if (!dragging && -dy > touchSlop) dragging = true
                if (dragging) {
                    animateView.translationY = dy.coerceAtMost(0f)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    val height = animateView.height.coerceAtLeast(1)
                    if (-animateView.translationY > height / 3f) {
                        animateView.animate().translationY(-height.toFloat()).setDuration(150)
                            .withEndAction { listener?.viewDismissed() }.start()
                    } else {
                        animateView.animate().translationY(0f).setDuration(150).start()
                    }
                    return true
                }
            }
        }
        return false
    }
}
