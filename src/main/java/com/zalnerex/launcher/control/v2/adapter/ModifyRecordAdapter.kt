/*
 * Renders each RecordContentBean as one item_modify_record row that shows its time and display
 * text, with the view line_1 hidden on the first row only. The holder looks up its three views
 * once when it is built, and onBindView then fills them for each position.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.RecordContentBean
import com.zalnerex.launcher.control.R

class ModifyRecordAdapter(context: Context, data: MutableList<RecordContentBean>? = null) :
    BaseRecyclerAdapter<RecordContentBean, ModifyRecordAdapter.ModifyRecordHolder>(context, data) {
    override fun getViewLayoutId(): Int {
        return R.layout.item_modify_record
    }

    override fun createViewHolder(convertView: View): ModifyRecordHolder {
        return ModifyRecordHolder(convertView)
    }

    override fun onBindView(holder: ModifyRecordHolder, value: RecordContentBean, position: Int) {
        // INVISIBLE keeps the line's space, so row 0 stays aligned with the other rows. The else
        // branch is needed because a holder recycled from position 0 would otherwise keep the
        // hidden state.
        if (position == 0) {
            holder.line1.visibility = View.INVISIBLE
        } else {
            holder.line1.visibility = View.VISIBLE
        }
        holder.tvTime.text = value.dateTime
        // A null display string becomes empty text, so a recycled row never keeps the previous
        // item's content.
        holder.tvContent.text = value.traceDisplayContentString ?: ""
    }

    class ModifyRecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val line1: View = itemView.findViewById(R.id.line_1)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvContent: TextView = itemView.findViewById(R.id.tv_content)
    }
}
