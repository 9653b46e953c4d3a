/*
 * Adds a per-row click callback on top of DataRecyclerAdapter: each bind attaches a listener to
 * the row view, then hands the row to onBindView.
 */
package com.zalnerex.launcher.common.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zaze.utils.ZOnClickHelper

/**
 * 可点击的 adapter
 */
abstract class ClickRecyclerAdapter<V, H : RecyclerView.ViewHolder>(
    list: Collection<V>? = null
) : DataRecyclerAdapter<V, H>(list) {
    var onItemClick: ((View, Int, V) -> Unit)? = null

    override fun onBindViewHolder(holder: H, position: Int) {
        // A position outside dataList skips both the listener and onBindView.
        val item = getItem(position) ?: return
        // The position and item are captured when the row is bound, not when it is clicked.
        ZOnClickHelper.setOnClickListener(holder.itemView) { view ->
            onItemClick?.invoke(view, position, item)
        }
        onBindView(holder, position, item)
    }

    /**
     * 绑定 View
     *
     * @param holder ViewHolder
     * @param position Int
     * @param value V
     */
    abstract fun onBindView(holder: H, position: Int, value: V)
}
