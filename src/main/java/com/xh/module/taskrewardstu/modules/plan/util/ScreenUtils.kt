package com.xh.module.taskrewardstu.modules.plan.util

import android.content.Context
import android.view.View
import android.view.Window

object ScreenUtils {

    /** The window's system-UI flags with the layout laid under the status bar (and kept stable when [stable]). */
    fun addLayoutFullScreen(window: Window, stable: Boolean): Int {
        var flags = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (stable) flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        return flags
    }

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
