package com.xh.response.libcommon.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard of a screen. */
object SoftInputUtil {
    @JvmStatic
    fun hideKeyBoard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftInput(context: Context) {
        (context as? Activity)?.let { hideKeyBoard(it) }
    }
}
