package com.zalnerex.launcher.common.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A transparent gap of divider px above every item but the first.
 */
class TransItemDecoration : RecyclerView.ItemDecoration() {

    private var divider = 1

    fun setDivider(divider: Int): TransItemDecoration {
        this.divider = divider
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = divider
    }
}
