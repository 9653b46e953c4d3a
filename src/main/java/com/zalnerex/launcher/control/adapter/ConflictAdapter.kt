/*
 * Lays out students from a conflict response as cells of a three-column grid, showing each name
 * and deciding per cell which divider lines to draw, so no line sits on the grid's outer right or
 * bottom edge.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.ControlResponseEntity.StuListBean
import com.zalnerex.launcher.control.R

class ConflictAdapter(context: Context, list: List<StuListBean>)
    : BaseRecyclerAdapter<StuListBean, ConflictAdapter.ConflictViewHolder>(context, list) {
    override fun getViewLayoutId(): Int {
        return R.layout.control_item_conflict
    }

    override fun createViewHolder(convertView: View): ConflictViewHolder {
        return ConflictViewHolder(convertView)
    }

    override fun onBindView(holder: ConflictViewHolder, value: StuListBean, position: Int) {
        holder.tvStuName.text = value.name
        // Grid of three columns: hide the right divider on the last column and the bottom divider on the last row
        val realPosition = position + 1
        // realPosition counts from 1, so with 6 items, positions 2 and 5 (realPosition 3 and 6)
        // hide the right divider.
        if (realPosition % 3 == 0) {
            holder.dividerVertical.visibility = View.INVISIBLE
        } else {
            holder.dividerVertical.visibility = View.VISIBLE
        }
        // With 6 items the limit is 3, so realPosition 4 to 6, the second row, hide the bottom
        // divider; INVISIBLE keeps the divider's space in the layout.
        if (realPosition > itemCount - 3) {
            holder.dividerHorizontal.visibility = View.INVISIBLE
        } else {
            holder.dividerHorizontal.visibility = View.VISIBLE
        }
    }

    class ConflictViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvStuName: TextView = view.findViewById(R.id.tvStuName)
        val dividerHorizontal: View = view.findViewById(R.id.dividerHorizontal)
        val dividerVertical: View = view.findViewById(R.id.dividerVertical)
    }
}
