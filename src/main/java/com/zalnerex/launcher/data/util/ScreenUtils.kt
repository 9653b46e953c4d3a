package com.zalnerex.launcher.data.util

import android.content.Context
import android.view.View
import android.view.Window

/** Screen size and full-screen window flags. */
object ScreenUtils {

    /** Lays the window out full screen (hiding the navigation too when hideNavigation); gives the flags set. */
    @JvmStatic
    fun addLayoutFullScreen(window: Window, hideNavigation: Boolean): Int {
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        if (hideNavigation) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        window.decorView.systemUiVisibility = flags
        return flags
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
