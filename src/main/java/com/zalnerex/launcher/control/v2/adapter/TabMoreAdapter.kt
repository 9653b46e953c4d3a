/*
 * Lists classes by tempClassName and highlights one row as current through the text view's
 * selected state.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.ClassInfoEntity
import com.zalnerex.launcher.control.R

class TabMoreAdapter(
    context: Context,
    data: Collection<ClassInfoEntity>?
) : BaseRecyclerAdapter<ClassInfoEntity, TabMoreAdapter.TabMoreHolder>(context, data) {
    /**
     * Index of the highlighted row, 0 by default. setSelect redraws every row so the previous
     * highlight is cleared too.
     */
    private var selectPos = 0

    fun setSelect(position: Int) {
        selectPos = position
        notifyDataSetChanged()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.item_tab_class_more
    }

    override fun createViewHolder(convertView: View): TabMoreHolder {
        return TabMoreHolder(convertView)
    }

    override fun onBindView(holder: TabMoreHolder, value: ClassInfoEntity, position: Int) {

        holder.tvClassName.text = value.tempClassName
        holder.tvClassName.isSelected = position == selectPos
    }

    class TabMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvClassName: TextView = itemView.findViewById(R.id.tv_class_name)
    }
}
