/*
 * Shows a single-choice list of application entries, using each entry's value as the displayed
 * name and highlighting the row whose index equals choiceIndex. The choice moves either from code
 * through setChoice, which finds the entry's index in dataList, or by a tap through
 * onItemClickListener. Both paths remember the old index, store the new one and refresh both rows,
 * so the old highlight clears and the new one appears.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.control.R

class ApplicationListAdapter(context: Context, list: List<Map.Entry<String, String>>)
    : BaseRecyclerAdapter<Map.Entry<String, String>, ApplicationListAdapter.ApplicationListViewHolder>(context, list) {
    /**
     * Called only when a tap changes the choice; setChoice and a repeated tap on the already
     * chosen row do not call it.
     */
    var onChoiceListener: ((Map.Entry<String, String>) -> Unit)? = null
    /**
     * -1 means nothing is chosen.
     */
    private var choiceIndex = -1

    override fun getViewLayoutId(): Int {
        return R.layout.control_item_application_name
    }

    override fun createViewHolder(convertView: View): ApplicationListViewHolder {
        return ApplicationListViewHolder(convertView)
    }

    override fun onBindView(holder: ApplicationListViewHolder, value: Map.Entry<String, String>, position: Int) {
        holder.tvAppName.text = value.value
        // Selected state is set on every bind, so a reused row always drops a stale highlight.
        holder.tvAppName.isSelected = position == choiceIndex
    }

    fun setChoice(data: Map.Entry<String, String>) {
        val tempChoice = choiceIndex
        choiceIndex = dataList.indexOf(data)
        notifyItemChanged(tempChoice)
        notifyItemChanged(choiceIndex)
    }

    override fun onItemClickListener(v: View, value: Map.Entry<String, String>, position: Int) {
        if (position != choiceIndex) {
            val tempChoice = choiceIndex
            choiceIndex = position
            notifyItemChanged(tempChoice)
            notifyItemChanged(choiceIndex)
            onChoiceListener?.invoke(value)
        }
        super.onItemClickListener(v, value, position)
    }

    class ApplicationListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvAppName: TextView = view.findViewById(R.id.tvAppName)
    }
}
