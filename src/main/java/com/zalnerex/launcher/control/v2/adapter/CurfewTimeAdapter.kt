/*
 * Lists curfew periods from ControlTimeEntity, each with a title, a status line and a detail
 * block. The detail block is rebuilt on each bind from the entity's day ranges, with one
 * control-time row per day range. An empty-hint view replaces the rows when the entity asks to
 * hide details.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.adapter.DataRecyclerAdapter
import com.zalnerex.launcher.common.ext.toCloseTemporaryText
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.data.ControlTimeEntity

class CurfewTimeAdapter(items: Collection<ControlTimeEntity>) : DataRecyclerAdapter<ControlTimeEntity, CurfewTimeAdapter.CurfewHolder>(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurfewTimeAdapter.CurfewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.curfew_time_item,
            parent, false
        )
        return CurfewHolder(view)
    }

    override fun onBindViewHolder(holder: CurfewHolder, position: Int) {
        // getItem can return null, so every field below is read through a safe call.
        val item = getItem(position)
        holder.curfewTimeNameTv?.text = item?.title
        // For example, OPEN_CONTROL shows "开启", CLOSE_CONTROL shows "未启用", and a null item or any
        // other status shows an empty string.
        holder.curfewTimeStatusTv?.text = when(item?.controlStatus) {
            ControlStatus.OPEN_CONTROL -> {
                "开启"
            }
            ControlStatus.CLOSE_CONTROL -> {
                "未启用"
            }
            // Reaching this branch means item?.controlStatus matched, so item is non-null here and
            // its disableUntil is formatted with toCloseTemporaryText.
            ControlStatus.PAUSE_CONTROL -> {
                "临时解禁至"+toCloseTemporaryText(item.disableUntil)
            }
            else -> {
                ""
            }
        }

        // A null item leaves the detail block exactly as the recycled view last had it.
        if (item != null) {
            holder.setUp(item)
        }
    }

    class CurfewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val curfewTimeNameTv: TextView? = view.findViewById(R.id.curfewTimeNameTv)
        val curfewTimeStatusTv: TextView? = view.findViewById(R.id.curfewTimeStatusTv)
        val curfewTimeContentLayout: LinearLayout? = view.findViewById(R.id.curfewTimeContentLayout)
        val curfewTimeEmptyTv: TextView? = view.findViewById(R.id.curfewTimeEmptyTv)

        fun setUp(controlTimeEntity: ControlTimeEntity) {
            // Rows from a previous bind are removed first; without this, a recycled holder would
            // pile new day rows on top of the old ones.
            curfewTimeContentLayout?.removeAllViews()
            // The empty hint is visible only while hideDetail is true, and in that case no rows
            // are added.
            curfewTimeEmptyTv?.showView(controlTimeEntity.hideDetail)

            if (!controlTimeEntity.hideDetail) {
                controlTimeEntity.dayRanges.forEach { dayRange ->
                    curfewTimeContentLayout?.addView(
                        controlTimeHolder(curfewTimeContentLayout) {
                            // Inside this lambda the new ControlTimeHolder is the receiver, so
                            // buildTimeDesc is its method. The days label is hidden, leaving only
                            // the joined times.
                            it.controlTimeDaysTv.visibility = View.GONE
                            it.controlTimeDescTv.text = buildTimeDesc(timeList = dayRange.timeRanges)
                        }.view
                    )
                }
            }
        }
    }
}
