/*
 * Extends SwipeMenuLayout so that, while swiping is enabled, every incoming touch event is first
 * handed to a MotionEventHelper together with the parent view.
 */
package com.xh.module.taskrewardstu.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.xh.module.taskrewardstu.calendar.MotionEventHelper
import com.xh.response.libcommon.widget.SwipeMenuLayout

class MainSwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeMenuLayout(context, attrs) {

    private val helper = MotionEventHelper()

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isSwipeEnable){
            helper.dispatchTouchLeftEvent(ev, parent)
        }
        // The normal swipe-menu dispatch still runs whether or not swiping is enabled.
        return super.dispatchTouchEvent(ev)
    }




}
