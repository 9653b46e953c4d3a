package com.zalnerex.launcher.common.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A transparent gap of divider px after every item but the last (below it, or to its right in a
 * horizontal list).
 */
class TransItemDecoration @JvmOverloads constructor(private var divider: Int = 0) : RecyclerView.ItemDecoration() {

    fun setDivider(divider: Int): TransItemDecoration {
        this.divider = divider
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            return
        }
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.right = divider
        } else {
            outRect.bottom = divider
        }
    }
}
