/*
 * Describes rows of the user center list that each build their own view on demand. The base create
 * yields an empty View. DataItem inflates an 80dp row with an icon, a name, status text and an
 * optional arrow, while EmptyItem yields a blank spacer of a given dp height.
 */
package com.zalnerex.launcher.user.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.UserCenterItemBinding
import com.zaze.utils.DisplayUtil

/**
 * 我的页面
 */
open class UserCenterItem {
    open fun create(context: Context): View {
        return View(context)
    }

    data class DataItem(
        val nameRes: Int,
        val iconRes: Int,
        var statusStr: String = "",
        var click: View.OnClickListener? = null
    ) : UserCenterItem() {
        /**
         * Set after construction; as body properties they fall outside the data class's equals,
         * hashCode and copy.
         */
        var arrowEnable = true
        var groupTop = false
        var groupBottom = false
        override fun create(context: Context): View {
            val binding: UserCenterItemBinding =
                UserCenterItemBinding.inflate(LayoutInflater.from(context), null, false)
            val itemView: View = binding.root
            // Stores the status TextView on the row under key nameRes, so code holding only the
            // row can fetch it by the same string resource id.
            itemView.setTag(nameRes, binding.userCenterItemArrowTv)
            val height = DisplayUtil.pxFromDp(80f).toInt()
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            if (click == null) {
                itemView.isClickable = false
            } else {
                itemView.isClickable = true
                // The lambda reads click at tap time, so reassigning click later changes the
                // action, while clickability stays as decided here.
                itemView.onClick { click?.onClick(it) }
            }
            binding.userCenterItemIconIv.setImageResource(iconRes)
            binding.userCenterItemNameTv.text = context.getString(nameRes)
            binding.userCenterItemArrowTv.text = statusStr
            if (arrowEnable) {
                binding.userCenterItemArrowTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_next_ic, 0)
            } else {
                binding.userCenterItemArrowTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return itemView
        }
    }

    /**
     * Height is in dp; the default 0 gives a zero-height spacer.
     */
    data class EmptyItem(val height: Int = 0) : UserCenterItem() {
        override fun create(context: Context): View {
            val space = Space(context)
            space.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.pxFromDp(height.toFloat()).toInt()
            )
            return space
        }
    }
}
