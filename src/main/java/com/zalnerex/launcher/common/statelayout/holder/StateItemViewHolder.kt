/*
 * Looks up the image and message views in an inflated state view; each is null when missing or
 * mistyped.
 */
package com.zalnerex.launcher.common.statelayout.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalnerex.launcher.common.R

class StateItemViewHolder(view: View) {
    val ivImg: ImageView? = view.findViewById<View>(R.id.iv_img) as? ImageView
    val tvTip: TextView? = view.findViewById<View>(R.id.tv_message) as? TextView
}
