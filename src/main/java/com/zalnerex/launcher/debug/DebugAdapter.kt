/*
 * Shows DebugBean entries in a RecyclerView, one row per bean. Each row is numbered from one and
 * runs the bean's click action when tapped. Its background color comes from a resource palette,
 * picked by the bean's type.
 */
package com.zalnerex.launcher.debug

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.R

/**
 * DebugAdapter
 */
class DebugAdapter(context: Context, data: Collection<DebugBean>?) : BaseRecyclerAdapter<DebugBean, DebugAdapter.DebugHolder>(context, data) {
    override fun getViewLayoutId(): Int {
        return R.layout.debug_item
    }

    override fun createViewHolder(convertView: View): DebugHolder {
        return DebugHolder(convertView)
    }

    /**
     * Binding sets the label, the tap handler and the color on every bind, so a recycled row never
     * keeps another bean's handler or color.
     */
    override fun onBindView(holder: DebugHolder, value: DebugBean, position: Int) {
        holder.debugItemContent.text = "${position + 1}: ${value.name}"
        holder.itemView.setOnClickListener {
            MyLog.i("[Lc]::Debug", value.name + " start")
            // The start and end lines go under the debug tag, so DebugLog shows them around
            // whatever the action itself logs.
            value.click(it)
            MyLog.i("[Lc]::Debug", value.name + " end")
        }

        // Background color cycles through the configured palette by item type
        val colors = context.resources.getIntArray(R.array.debug_colors)
        // The type wraps around the palette: with four colors, type 5 gives index 1, the second
        // color.
        holder.itemView.setBackgroundColor(colors[value.type % colors.size])
    }

    class DebugHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val debugItemContent: TextView = itemView.findViewById(R.id.debugItemContent)
    }
}
