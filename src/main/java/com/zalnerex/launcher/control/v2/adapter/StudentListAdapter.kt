/*
 * Binds StudentSimpleInfo entries into the item_student_info row through BaseRecyclerAdapter. Each
 * row gets an avatar drawable built from the student's name and id, with a null id treated as 0,
 * and the student's name. It also shows a badge image loaded with Glide when brandIcon is
 * non-empty, and hides the badge otherwise. The holder looks up the three views once per inflated
 * row, so binding only assigns their content.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.utils.CustomAvatarDrawable

class StudentListAdapter(context: Context?, data: Collection<StudentSimpleInfo>?) :
    BaseRecyclerAdapter<StudentSimpleInfo, StudentListAdapter.StudentListHolder>(context, data) {

    override fun getViewLayoutId(): Int = R.layout.item_student_info

    override fun createViewHolder(convertView: View): StudentListHolder = StudentListHolder(convertView)

    override fun onBindView(holder: StudentListHolder, value: StudentSimpleInfo, position: Int) {
        val drawable = CustomAvatarDrawable(value.name, value.id ?: 0)
        holder.headerView.setImageDrawable(drawable)
        holder.nameView.text = value.name
        // Both branches set visibility, so a reused row never shows a stale badge.
        if (value.brandIcon.isNullOrEmpty()) {
            holder.studentIcon.showView(show = false)
        } else {
            holder.studentIcon.showView(show = true)
            Glide.with(context).load(value.brandIcon).centerCrop().into(holder.studentIcon)
        }
    }

    /**
     * Caches the avatar, name and badge views, found by id in the inflated layout.
     */
    class StudentListHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val headerView: ImageView = itemView.findViewById(R.id.iv_student_header)
        val nameView: TextView = itemView.findViewById(R.id.tv_student_name)
        val studentIcon: ImageView = itemView.findViewById(R.id.iv_student_icon)//学生的角标
    }

}
