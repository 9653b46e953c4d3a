/*
 * Decides, for each touch gesture, whether ancestor views may intercept touches meant for the
 * single child it wraps, so that a scrollable child inside a ViewPager2 and that pager can share
 * drags. On every intercept call, handleInterceptTouchEvent finds the nearest ViewPager2 ancestor
 * and compares the drag with touchSlop and the pager's orientation. It asks both the child and
 * that pager whether they can scroll in the drag's sign, then sets the parent's disallow-intercept
 * flag. After that, isChildCanNotConsumeTouchEvent can make this host take the gesture itself when
 * a registered inner pager is on page 0 and the finger moves right. The page position only updates
 * while onPageChangeCallback is registered on that inner pager.
 */
package com.zalnerex.launcher.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.component.MyLog
import kotlin.math.abs
import kotlin.math.sign

/**
 * 处理嵌套Viewpager2 滑动方向问题
 */
class NestedScrollableHost : FrameLayout {
    /**
     * Minimum travel, in pixels, before a move counts as a drag; both constructors set it from the
     * platform's scaled value.
     */
    private var touchSlop = 0
    /**
     * Down position used as the origin for dx and dy in handleInterceptTouchEvent.
     */
    private var initialX = 0f
    private var initialY = 0f
    /**
     * -1 means no down was recorded while the inner pager was on page 0.
     */
    private var mDownX = -1f
    /**
     * Stays -1 until a registered inner pager reports a selected page.
     */
    private var mViewPagerCurPosition = -1
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            mViewPagerCurPosition = position
        }
    }

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    /**
     * Walks up the parent chain and returns the first ViewPager2, or null when none is found.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    /**
     * Only the first child is checked for scrollability.
     */
    private fun getChild(): View? {
        return if (childCount > 0) getChildAt(0) else null
    }

    fun registerChildViewPagerOnPageChangeCallback(homeAppPager: ViewPager2?) {
        if (homeAppPager == null) {
            return
        }
        homeAppPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    /**
     * Besides removing the callback, resets both sentinels so a later registration starts without
     * a stale page or down position.
     */
    fun unregisterChildViewPagerOnPageChangeCallback(homeAppPager: ViewPager2?) {
        if (homeAppPager == null) {
            return
        }
        homeAppPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        mDownX = -1f
        mViewPagerCurPosition = -1
    }

    /**
     * Returning true makes onInterceptTouchEvent steal the gesture from the child, and allowing
     * interception lets ancestors take it as well.
     */
    private fun isChildCanNotConsumeTouchEvent(event: MotionEvent): Boolean {
        // 子 ViewPager2 位于第一页时向右滑动，交由父容器处理
        if (mViewPagerCurPosition == 0) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    mDownX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    // 限定值：[mDownX != -1] 解决起始即是 ACTION_MOVE 的情况
                    if (mDownX != -1f && event.x - mDownX > 0 && !DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
                        MyLog.i(TAG, "中断事件...")
                        parent?.requestDisallowInterceptTouchEvent(false)
                        return true
                    }
                }
            }

        }
        return false
    }

    private fun canScroll(view: View?, orientation: Int, delta: Float): Boolean {
        // A positive delta (finger moving right or down) maps to direction -1, so the check asks
        // whether the view can scroll back toward its start; for example, dx=20 queries
        // canScrollHorizontally(-1).
        val direction = -sign(delta).toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2's horizontal and vertical orientation values; a null view
            // counts as unable to scroll.
            0 -> view?.canScrollHorizontally(direction) ?: false
            1 -> view?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        return canScroll(getChild(), orientation, delta)

    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Runs first on every event so the disallow flags are updated even when the first-page
        // rule then intercepts.
        handleInterceptTouchEvent(e)
        if (isChildCanNotConsumeTouchEvent(e)) {
            return true
        }
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(ev: MotionEvent) {
        // Without a ViewPager2 ancestor, no disallow flag is touched.
        val orientation = getParentViewPager()?.orientation ?: return

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            initialX = ev.x
            initialY = ev.y
            // Blocks ancestors at the start so the later move decision, not the pager, picks who
            // scrolls.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - initialX
            val dy = ev.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            val scaledDx = abs(dx)
            val scaledDy = abs(dy)

            // With touchSlop 8, dx=5 and dy=3 decide nothing yet; dx=12 passes.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy) && canScroll(getParentViewPager(), orientation, if (isVpHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Here the child cannot move, so the pager gets the gesture only if it can
                        // scroll that way; otherwise ancestors stay blocked.
                        if (canScroll(getParentViewPager(), orientation, if (isVpHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "NestedScrollableHost"
    }
}
