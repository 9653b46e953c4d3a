/*
 * Shows class entities as a single-choice list, marking the row at choicedItem as selected and
 * hiding the divider under the final row. The mark is set either by tryToSetChoice, which looks
 * the item up by equality, or by a tap, which also refreshes the old and new rows.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.control.R

class ChoiceClassAdapter(context: Context, datas: List<ClassEntity>)
    : BaseRecyclerAdapter<ClassEntity, ChoiceClassAdapter.ChoiceClassViewHolder>(context, datas) {
    /**
     * -1 means no class is marked.
     */
    var choicedItem = -1

    /**
     * Only stores the index and refreshes no rows, so the mark shows on the next bind; a null item
     * keeps the current choice, and an item not in the list gives -1.
     */
    fun tryToSetChoice(item: ClassEntity?) {
        if (item == null) return
        choicedItem = dataList.indexOf(item)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.control_item_item
    }

    override fun createViewHolder(convertView: View): ChoiceClassViewHolder {
        return ChoiceClassViewHolder(convertView)
    }

    override fun onBindView(holder: ChoiceClassViewHolder, value: ClassEntity, position: Int) {
        holder.tvClassName.text = value.className
        holder.tvClassName.isSelected = choicedItem == position
        // Example: with 4 classes, only position 3 hides its divider.
        if (position == dataList.size - 1) {
            holder.viewDivider.visibility = View.GONE
        } else {
            holder.viewDivider.visibility = View.VISIBLE
        }
    }

    override fun onItemClickListener(v: View, value: ClassEntity, position: Int) {
        // Rebinding happens on a later layout pass, by which time choicedItem already holds the
        // new position, so refreshing before the assignment still draws the right highlight.
        if (choicedItem != position) {
            notifyItemChanged(choicedItem)
            notifyItemChanged(position)
            choicedItem = position
        }

        super.onItemClickListener(v, value, position)
    }

    class ChoiceClassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvClassName: TextView = view.findViewById(R.id.controlMoreClassTv)
        val viewDivider: View = view.findViewById(R.id.controlMoreClassDivider)
    }
}
