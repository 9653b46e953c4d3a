/*
 * Shows control periods grouped by class in one scrolling list. setDatas flattens the grouped
 * entries into a mixed list of class-name strings and FullPeriodsBean items. getItemViewType tells
 * the two apart by type, and each type gets its own layout and holder. Binding shows a period's
 * time range and an on/off label, and pads the last period of each group so the groups are spaced
 * apart.
 */
package com.zalnerex.launcher.control.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity.FullPeriodsBean
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.conflict.ConflictViewModel

/**
 * Can be built empty and filled later through setDatas.
 */
class ControlDetailAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val firstPositionList = ArrayList<Int>()
    /**
     * Holds String headers and FullPeriodsBean items in display order; an item of any other type
     * is bound with no text.
     */
    private val datas: MutableList<Any> = ArrayList()

    constructor(list: List<Map.Entry<String, List<FullPeriodsBean>>>) : this() {
        setDatas(list)
    }

    // Flattens each entry into its class name followed by that class's periods
    fun setDatas(list: List<Map.Entry<String, List<FullPeriodsBean>>>?) {
        // A null list empties the view. Example: [("A",[p1,p2]),("B",[p3])] becomes
        // ["A",p1,p2,"B",p3], with view types 2,1,1,2,1.
        val tempList = list ?: ArrayList()
        datas.clear()
        tempList.forEach {
            datas.add(it.key)
            datas.addAll(it.value)
        }
        notifyDataSetChanged()
    }

    // 1: period item, 2: class name header
    override fun getItemViewType(position: Int): Int {
        return if (datas[position] is FullPeriodsBean) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.control_detail_item, parent, false)
            return ControlDetailAdapter.ControlDetailViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.control_detail_item2, parent, false)
        return ControlDetailViewHolder2(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        datas[position].run {
            if (holder is ControlDetailViewHolder) {
                if (this is FullPeriodsBean) {
                    holder.tvControlSection.text = ConflictViewModel.getTimeRegion(beginTime, endTime)
                    // Status 1 shows the "on" label; any other value shows the "off" label.
                    holder.tvControlStatus.text = if (status == 1) "管控开启" else "管控关闭"
                    // A period is the last of its class when it ends the list or the next row is a
                    // header. In the example above, p2 and p3 get 12dp bottom padding and p1 gets
                    // none; the padding is reset to zero because holders are reused.
                    if (position == itemCount - 1 || (position < itemCount - 1 && getItemViewType(position + 1) == 2)) {
                        holder.tvControlSection.setPadding(0, 0, 0, DisplayUtil.dp2px(BaseApplication.instance, 12f))
                    } else {
                        holder.tvControlSection.setPadding(0, 0, 0, 0)
                    }
                }
            } else if (holder is ControlDetailAdapter.ControlDetailViewHolder2){
                if (this is String) {
                    holder.tvClassName.text = this
                }
            }
        }
    }

    class ControlDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvControlSection: TextView = view.findViewById(R.id.tvControlSection)
        val tvControlStatus: TextView = view.findViewById(R.id.tvControlStatus)
    }

    class ControlDetailViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
        val tvClassName: TextView = view.findViewById(R.id.controlMoreClassTv)
    }
}
