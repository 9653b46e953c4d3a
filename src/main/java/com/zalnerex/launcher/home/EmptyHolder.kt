/*
 * Supplies a placeholder row: create wraps a plain TextView with a transparent background, and
 * setup and tint do nothing, so the holder ignores item data and theme changes.
 */
package com.zalnerex.launcher.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalnerex.launcher.platform.R

class EmptyHolder(itemView: View) : HomeViewHolder(itemView) {

    override fun setup(homeItem: HomeItem) {
        //NOP
    }

    override fun tint(themeResId: Int) {
        //NOP
    }

    companion object {

        fun create(viewGroup: ViewGroup): EmptyHolder {
            val textView = TextView(viewGroup.context)
            textView.setBackgroundResource(R.drawable.transparent)
            return EmptyHolder(textView)
        }
    }
}
