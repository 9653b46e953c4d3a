/*
 * Binds SearchStudentEntity items into the item_student_info row through BaseQuickAdapter: a drawn
 * avatar built from the name and id, the student name, and an optional badge image loaded with
 * Glide.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnerex.launcher.common.data.entity.SearchStudentEntity
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.utils.CustomAvatarDrawable

class SearcherStudentAdapter :
    BaseQuickAdapter<SearchStudentEntity, BaseViewHolder>(R.layout.item_student_info) {
    override fun convert(holder: BaseViewHolder, item: SearchStudentEntity) {

        // A null stuId falls back to 0 when building the avatar drawable.
        val drawable = CustomAvatarDrawable(item.stuName, item.stuId ?: 0)
        holder.setImageDrawable(R.id.iv_student_header, drawable)
        holder.setText(R.id.tv_student_name, item.stuName)

        // Visibility is set in both branches because rows are reused; a hidden badge from one item
        // must not carry over to the next, and the reverse.
        if (item.brandIcon.isNullOrEmpty()) {
            holder.getView<ImageView>(R.id.iv_student_icon).showView(show = false)
        } else {
            holder.getView<ImageView>(R.id.iv_student_icon).showView(show = true)
            Glide.with(context).load(item.brandIcon).centerCrop()
                .into(holder.getView(R.id.iv_student_icon))
        }
    }
}
