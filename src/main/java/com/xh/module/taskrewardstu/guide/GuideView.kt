/*
 * A full-screen overlay that presents its child views one at a time as guide pages. showWith
 * attaches it to the activity's decor view, pads it so the pages sit inside the content area, and
 * sends a guide-shown event. next advances a 1-based page counter, and once it passes the last
 * child, dismiss detaches the overlay and sends a guide-hidden event.
 */
package com.xh.module.taskrewardstu.guide

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.forEachIndexed

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.event.TaskRewardHomeGuideEvent
import com.xh.response.libcommon.extension.dp2px
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.utils.EventBusUtil

open class GuideView : FrameLayout {

    /**
     * 1-based index of the current page. It is 1 after construction, so the first next() call
     * shows the second child.
     */
    var cur = 0
    constructor(context: Context) : super(context) {
        setBackgroundResource(R.color.taskrewardstu_BF000000)
        // Consuming every touch stops taps from reaching the views under the overlay.
        setOnTouchListener { _, _ -> true }

        cur = 1
    }

    fun next() {
        cur += 1
        // With 3 children, successive next() calls show pages 2 and 3, and the third call
        // dismisses.
        if (cur <= childCount) {
            showView(cur)
        } else {
            dismiss()
        }
    }

    fun dismiss() {
        remove()
        EventBusUtil.send(TaskRewardHomeGuideEvent(false))
    }

    // Shows only the child at the 1-based position
    private fun showView(position: Int) {
        forEachIndexed { index, child ->
            child.show(position == index + 1)
        }
    }

    /**
     * True only while attached, that is, between showWith and remove.
     */
    fun canBack(): Boolean = parent != null

     fun showWith(activity: Activity, isFromPlatform: Boolean = false) {
        val decor = activity.window.decorView
        (decor as? ViewGroup)?.run {
            val outLocation = IntArray(2)
            val decorHeight = measuredHeight
            val content = this.findViewById<View>(android.R.id.content)
            content?.getLocationInWindow(outLocation)
            // The content view's top offset in the window serves as the status bar height.
            val statusBarHeight = outLocation[1]
            // Space below the content, such as a navigation bar: a decor height of 2400, a top of
            // 80 and a content height of 2200 give 120.
            val bottomHeight = decorHeight - statusBarHeight - content.measuredHeight
            this@GuideView.setPadding(0, if (isFromPlatform) 32f.dp2px() else statusBarHeight, 0, bottomHeight)
            addView(this@GuideView)

            EventBusUtil.send(TaskRewardHomeGuideEvent(true))
        }
    }

    fun remove() {
        // Any failure during removal is swallowed.
        try {
            (parent as? ViewGroup)?.removeView(this)
        } catch (e: Throwable) {

        }
    }
}
