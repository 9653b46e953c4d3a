/*
 * Shows a list of time ranges, each labelled by its 1-based index, with a delete icon and a
 * divider under every row but the last. Each method that changes the list through the adapter
 * refreshes all rows, which keeps the labels and the last-row divider correct after adds and
 * removals. The row and its delete icon report to the same listener, which tells them apart by the
 * clicked view.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.OnItemClickListener
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.TimeAreaBean
import com.zaze.utils.ZOnClickHelper

class TimeAreaAdapter : RecyclerView.Adapter<TimeAreaAdapter.TimeAreaHolder>() {
    private var itemClickListener: OnItemClickListener<TimeAreaBean>? = null
    private var dataList: MutableList<TimeAreaBean> = ArrayList()

    /**
     * Returns the live list, so changes made through it are not shown until something notifies the
     * adapter.
     */
    fun getDataList(): MutableList<TimeAreaBean> {
        return dataList
    }

    /**
     * Replaces the list without notifying; the caller must trigger a refresh.
     */
    fun setDataList(dataList: MutableList<TimeAreaBean>) {
        this.dataList = dataList
    }

    fun appendData(bean: TimeAreaBean) {
        dataList.add(bean)
        this.notifyDataSetChanged()
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener<TimeAreaBean>?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * The index must lie within the current list, because the list's set rejects any other index.
     */
    fun updateData(bean: TimeAreaBean, index: Int) {
        dataList[index] = bean
        this.notifyDataSetChanged()
    }

    fun delData(index: Int) {
        // An index past the end is ignored.
        if (index >= dataList.size) {
            return
        }
        dataList.removeAt(index)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeAreaHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_time_area, parent, false)
        return TimeAreaHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: TimeAreaHolder, position: Int) {
        holder.setData(dataList[position], position)

        // The position is captured at bind time. The full refresh after each change rebinds it, so
        // it stays current.
        ZOnClickHelper.setOnClickListener(holder.itemView) { v ->
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(v, dataList[position], position)
            }
        }

        ZOnClickHelper.setOnClickListener(holder.iv_delete_rule) { v ->
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(v, dataList[position], position)
            }
        }
        // For example, with 3 rows only position 2 hides the divider. Appending a row rebinds the
        // old last row, so its divider reappears.
        holder.line_2.showView(position != itemCount - 1)
    }

    inner class TimeAreaHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        private val timeAreaText: TextView = view.findViewById<TextView>(R.id.tv_time_area)
        private val titleAreaText: TextView = view.findViewById<TextView>(R.id.tv_pos)
        private val ivArea: ImageView = view.findViewById<ImageView>(R.id.iv_skip)
        val iv_delete_rule: ImageView = view.findViewById<ImageView>(R.id.iv_delete_rule)
        val line_2: View = view.findViewById<View>(R.id.line_2)
        fun setData(bean: TimeAreaBean, pos: Int) {
            timeAreaText.text = bean.startStr + " - " + bean.overStr
            // Position 0 shows 时段1.
            titleAreaText.text = "时段" + (pos + 1)
        }
    }
}
