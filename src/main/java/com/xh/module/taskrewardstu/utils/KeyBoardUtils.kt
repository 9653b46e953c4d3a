package com.xh.module.taskrewardstu.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Opens and closes the soft keyboard for an input. */
object KeyBoardUtils {
    @JvmStatic
    fun open(view: View?) {
        view ?: return
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun close(view: View?) {
        view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Closes the keyboard of whatever has the focus in [activity]. */
    @JvmStatic
    fun close(activity: Activity?) {
        close(activity?.currentFocus ?: activity?.window?.decorView)
    }
}
