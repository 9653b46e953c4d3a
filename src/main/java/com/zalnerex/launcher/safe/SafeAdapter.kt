/*
 * Binds SafeItem entries to rows of safe_item_view in a RecyclerView. BaseRecyclerAdapter takes
 * the context and data, and this class fills in its hooks for the layout id, holder creation and
 * per-row binding.
 */
package com.zalnerex.launcher.safe

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.component.R

class SafeAdapter(context: Context, data: Collection<SafeItem>) :
    BaseRecyclerAdapter<SafeItem, SafeAdapter.DebugHolder>(context, data) {

    override fun getViewLayoutId(): Int = R.layout.safe_item_view

    override fun createViewHolder(convertView: View): DebugHolder {
        return DebugHolder(convertView)
    }

    override fun onBindView(holder: DebugHolder, value: SafeItem, position: Int) {
        holder.safeItemContentTv.text = value.title
        // The whole row view runs the item's own click listener, so each action lives in its
        // SafeItem and not in the adapter.
        holder.itemView.setOnClickListener(value.click)
    }

    class DebugHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val safeItemContentTv: TextView = itemView.findViewById(R.id.safeItemContentTv)
        val safeItemBackIv: ImageView = itemView.findViewById(R.id.safeItemBackIv)
    }

}
