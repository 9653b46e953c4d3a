/*
 * Looks up the loading frame and message views in an inflated view; each field is null when
 * missing or of another type.
 */
package com.zalnerex.launcher.common.statelayout.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.zalnerex.launcher.common.R

class StateLoadingViewHolder(view: View) {
    var frameLayout: FrameLayout? = view.findViewById<View>(R.id.loading_layout) as? FrameLayout
    var tvTip: TextView? = view.findViewById<View>(R.id.tv_message) as? TextView
}
