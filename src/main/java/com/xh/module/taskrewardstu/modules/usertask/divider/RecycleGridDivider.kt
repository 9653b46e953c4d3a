/*
 * Sets spacing offsets for items in a grid RecyclerView. Neighbouring columns share the horizontal
 * gap so that each pair of adjacent items is separated by about `space`, and every row after the
 * first gets `space` above it.
 */
package com.xh.module.taskrewardstu.modules.usertask.divider

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecycleGridDivider @JvmOverloads constructor(
    private val space : Int = 1,private val color: Int = Color.TRANSPARENT
) : RecyclerView.ItemDecoration() {

init {
    initPaint()
}
    private var mPaint: Paint? = null

    private fun initPaint() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint?.run {
            setColor(color)
            style = Paint.Style.FILL
            strokeWidth = space.toFloat()
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The parent must use a GridLayoutManager: any other layout manager makes this cast throw.
        val layoutManager = parent.layoutManager as GridLayoutManager?
        val childCount: Int = parent.childCount
        val spanCount = layoutManager!!.spanCount
        // Only the even part of space is split across columns. For example, space 5 gives half 2,
        // so 4 pixels are shared.
        val half = space / 2
        //判断是不是第一列，是不是最后一列，是不是第一行
        val childAdapterPosition: Int = parent.getChildAdapterPosition(view)
        val column = childAdapterPosition % spanCount
        val left = column * 2 * half / spanCount
        // For space 10 and spanCount 3 (2*half = 10), columns 0, 1 and 2 get left/right values of
        // 0/7, 3/4 and 6/0. The right inset of each column plus the left inset of the next one
        // adds up to 10.
        val right = 2 * half - (column + 1) * 2 * half / spanCount
        // Row and column come from the adapter position, so every item is assumed to take one
        // span. With spanCount 1 the single column gets no side inset.
        // 第一行不留顶部间距
        outRect.set(left, if (childAdapterPosition < spanCount) 0 else space, right, 0)



    }
}
