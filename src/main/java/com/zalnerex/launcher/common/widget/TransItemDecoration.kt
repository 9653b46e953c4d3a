package com.zalnerex.launcher.common.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A transparent gap of [divider] pixels below every item of a list except the last.
 */
class TransItemDecoration(private var divider: Int = 1) : RecyclerView.ItemDecoration() {

    fun setDivider(divider: Int): TransItemDecoration {
        this.divider = divider
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.set(0, 0, 0, if (position in 0 until count - 1) divider else 0)
    }
}
