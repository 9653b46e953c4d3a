/*
 * Long-pressing a task item view starts a drag with an invisible shadow, anchored where the finger
 * went down. The touch listener records that point, and the long-click listener then uses it for
 * two things: reporting the item's location to the click callback and starting the drag.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import android.graphics.Canvas
import android.graphics.Point
import android.view.MotionEvent
import android.view.View

import androidx.core.view.ViewCompat

import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.modules.IAdapterClick

object DragHelper {

    //禁用拖动
    fun disEnableDrag(view: View) {
        view.setOnLongClickListener(null)
    }

    /**
     * 绑定拖动事件
     * */
    fun bindDragClick(view: View, item: DailyTaskDto, click: IAdapterClick<DailyTaskDto>?) {
        // These captured vars are shared by both listeners; they keep the last ACTION_DOWN point
        // and stay 0 until a touch arrives.
        var touchX = 0f
        var touchY = 0f
        //事件分发 记录touch的位置
        view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.x
                touchY = event.y
            }
            // Returning false leaves the event unconsumed, so the view's own long-click detection
            // still runs.
            false
        }
        //长按
        view.setOnLongClickListener {
            // The second argument is view.bottom minus the local touch Y; for example, bottom 300
            // and touchY 40 give 260.
            click?.locationDetail(touchX, view.bottom - touchY, view, item)
            // 拖拽阴影
            ViewCompat.startDragAndDrop(
                view,
                null,
                AdjustDragShadowBuilder(
                    view,
                    touchX.toInt(),
                    touchY.toInt()
                ),
                null,
                View.DRAG_FLAG_OPAQUE
            )
            false
        }
    }

    class AdjustDragShadowBuilder(view: View, private val touchX: Int, private val touchY: Int) : View.DragShadowBuilder(view) {

        override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
            // A 1x1 shadow with no drawing makes the dragged copy effectively invisible.
            outShadowSize.set(1, 1)
            outShadowTouchPoint.set(touchX, touchY)
        }

        override fun onDrawShadow(canvas: Canvas) {
            // 不绘制
        }
    }
}
