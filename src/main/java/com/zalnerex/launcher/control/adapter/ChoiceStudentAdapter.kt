/*
 * Lists students by name in a plain list with no selection state: it supplies the row layout,
 * builds a holder that finds the name view, and writes each StudentSimpleInfo's name into it.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.control.R

/**
 * The list may be null; it is handed straight to the base adapter.
 */
class ChoiceStudentAdapter(context: Context, list: List<StudentSimpleInfo>?)
    : BaseRecyclerAdapter<StudentSimpleInfo, ChoiceStudentAdapter.ChoiceStudentViewHolder>(context, list) {
    override fun getViewLayoutId(): Int {
        return R.layout.control_item_student_info
    }

    override fun createViewHolder(convertView: View): ChoiceStudentViewHolder {
        return ChoiceStudentViewHolder(convertView)
    }

    override fun onBindView(holder: ChoiceStudentViewHolder, value: StudentSimpleInfo, position: Int) {
        holder.tvStuName.text = value.name
    }

    class ChoiceStudentViewHolder(view: View) : RecyclerView.ViewHolder(
            view) {
        val tvStuName: TextView = view.findViewById(R.id.tvStuName)
    }
}
