/*
 * Each row is a student with a drawn avatar, the name and a one-line control-state label. The
 * label comes only from the first entry of userAuthResponses. It is cleared first, so students
 * without responses show nothing.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.StudentControlInfoEntity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum
import com.zalnerex.launcher.control.v2.utils.CustomAvatarDrawable

class AppStudentUseTimeAdapter(context: Context, data: Collection<StudentControlInfoEntity>?) : BaseRecyclerAdapter<StudentControlInfoEntity, AppStudentUseTimeAdapter.AppStudentUserTimeHolder>(context, data) {

    override fun getViewLayoutId(): Int {
        return R.layout.item_student_use_time
    }

    override fun createViewHolder(convertView: View): AppStudentUserTimeHolder {
        return AppStudentUserTimeHolder(convertView)
    }

    override fun onBindView(
        holder: AppStudentUserTimeHolder,
        value: StudentControlInfoEntity,
        position: Int
    ) {
        // A null userId is passed to the avatar drawable as 0L.
        holder.ivHeader.setImageDrawable(CustomAvatarDrawable(value.userName, value.userId?:0L))
        holder.tvName.text = value.userName
        // Cleared before the optional block, so a recycled row whose new student has no auth
        // responses does not keep the previous label.
        holder.tvDec.text = ""
        value.userAuthResponses?.firstOrNull()?.let {
            // A null forceAll is treated as code 0 before being mapped by getEnumByCode.
            val personControlStateEnum: PersonControlStateEnum = PersonControlStateEnum.getEnumByCode(it.forceAll?:0)
            // PERSON_CLOSE is the only state painted red; every other state uses the grey colour.
            holder.tvDec.setTextColor(ContextCompat.getColor(holder.tvDec.context, if (personControlStateEnum==PersonControlStateEnum.PERSON_CLOSE) R.color.red else R.color.color_BBBBBB))
            // PERSON_OBEY shows no text; every other state shows its dec string.
            holder.tvDec.text = if (personControlStateEnum==PersonControlStateEnum.PERSON_OBEY) "" else personControlStateEnum.dec
        }
    }

    class AppStudentUserTimeHolder(view : View) : RecyclerView.ViewHolder(view) {
        val tvName = view.findViewById<TextView>(R.id.tv_student_name)
        val ivHeader = view.findViewById<ImageView>(R.id.iv_student_header)
        val tvDec = view.findViewById<TextView>(R.id.tv_switch_dec)
    }

}
