/*
 * Shows key-value string pairs as list rows, with the key as an optional title and the value as
 * the content text. The title row is hidden when the key is empty.
 */
package com.zalnerex.launcher.component.pop

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.component.R

class PopAdapter(context: Context, datas: MutableList<Map.Entry<String, String>>) :
    BaseRecyclerAdapter<Map.Entry<String, String>, PopAdapter.PopViewHolder>(context, datas) {

    override fun getViewLayoutId(): Int {
        return R.layout.basal_pop_item
    }

    override fun createViewHolder(convertView: View?): PopViewHolder {
        // The non-null assertion throws if no view is supplied.
        return PopViewHolder(convertView!!)
    }

    override fun onBindView(
        holder: PopViewHolder,
        value: Map.Entry<String, String>,
        position: Int
    ) {
        // Both branches set visibility because a recycled holder may still carry the previous
        // row's state. For example, a key of "" gives a hidden title, and the value still shows.
        if (TextUtils.isEmpty(value.key)) {
            holder.basalPopTitle.visibility = View.GONE
        } else {
            holder.basalPopTitle.visibility = View.VISIBLE
            holder.basalPopTitle.text = value.key
        }
        holder.basalPopContent.text = value.value
    }

    /**
     * Looks up both TextViews once per row view, so binding reuses them.
     */
    class PopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val basalPopTitle: TextView = itemView.findViewById(R.id.basalPopTitle)
        val basalPopContent: TextView = itemView.findViewById(R.id.basalPopContent)
    }
}
