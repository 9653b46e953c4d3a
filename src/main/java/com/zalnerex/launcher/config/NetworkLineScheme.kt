/*
 * Holds a named pair of optional network lines and adds a view for each to a layout, launcher line
 * first, skipping any line that is null.
 */
package com.zalnerex.launcher.config

import android.view.ViewGroup

class NetworkLineScheme(val name: String) {

    var launcherLine: NetworkLine? = null
    var microLine: NetworkLine? = null

    fun addView(layout: ViewGroup, editable: Boolean = false) {
        launcherLine?.let {
            layout.addView(it.createNetworkLineView(layout.context, editable))
        }

        microLine?.let {
            layout.addView(it.createNetworkLineView(layout.context, editable))
        }
    }

}
