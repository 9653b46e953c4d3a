/*
 * Keeps the parent from intercepting touches while a gesture moves mostly sideways. On DOWN it
 * stores the point and blocks interception. On each MOVE it compares the new point with the last
 * one: more horizontal than vertical travel keeps the block, anything else releases it so the
 * parent can scroll. The caller forwards every event, and the last point is kept per instance.
 */
package com.xh.module.taskrewardstu.calendar

import android.util.Log
import android.view.MotionEvent
import android.view.ViewParent

class MotionEventHelper {

    private val TAG = "MotionEventHelper"

    private var lastX = 0f
    private var lastY = 0f

    fun dispatchTouchLeftEvent(ev: MotionEvent?, parent: ViewParent?) {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            lastX = ev?.x ?: 0f
            lastY = ev?.y ?: 0f
            parent?.requestDisallowInterceptTouchEvent(true)
            Log.i(TAG, "requestDisallowInterceptTouchEvent()  ACTION_DOWN true")
        }
        if (ev?.action == MotionEvent.ACTION_MOVE) {
            val currentX = ev?.x ?: 0f
            val currentY = ev?.y ?: 0f
            // From (100,50) to (80,55): 20 sideways beats 5 vertical, so isLeft holds and the
            // parent stays blocked. From (100,50) to (98,70) neither holds and the parent is
            // released.
            if (isLeft(lastX, lastY, currentX, currentY) || isRight(lastX, lastY, currentX, currentY)) {
                parent?.requestDisallowInterceptTouchEvent(true)
                Log.i(TAG, "requestDisallowInterceptTouchEvent() ACTION_MOVE true")
            } else {
                parent?.requestDisallowInterceptTouchEvent(false)
                Log.i(TAG, "requestDisallowInterceptTouchEvent() ACTION_MOVE false")
            }
            // Updated every MOVE, so each step is measured against the previous event, not the
            // DOWN point.
            lastX = currentX
            lastY = currentY
        }
    }

    private fun isLeft(
            lastFiarstx: Float,
            lastFiarstY: Float,
            lastNextX: Float,
            lastNextY: Float
    ): Boolean {
        // The comparison is strict, so equal sideways and vertical travel counts as neither
        // direction.
        return lastFiarstx - lastNextX > Math.abs(lastNextY - lastFiarstY)
    }

    private fun isRight(
            lastFiarstx: Float,
            lastFiarstY: Float,
            lastNextX: Float,
            lastNextY: Float
    ): Boolean {
        return lastNextX - lastFiarstx > Math.abs(lastNextY - lastFiarstY)
    }

    private fun isTop(
            lastFiarstx: Float,
            lastFiarstY: Float,
            lastNextX: Float,
            lastNextY: Float
    ): Boolean {
        // Vertical counterpart: true when the finger moved up more than sideways.
        return lastFiarstY - lastNextY > Math.abs(lastNextX - lastFiarstx)
    }

    private fun isBottom(
            lastFiarstx: Float,
            lastFiarstY: Float,
            lastNextX: Float,
            lastNextY: Float
    ): Boolean {
        return lastNextY - lastFiarstY > Math.abs(lastNextX - lastFiarstx)
    }
}
