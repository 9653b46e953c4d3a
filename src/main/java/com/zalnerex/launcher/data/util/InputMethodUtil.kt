package com.zalnerex.launcher.data.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Showing and hiding the soft keyboard; the default input method. */
object InputMethodUtil {

    /** The package of the default input method (from Settings.Secure), or null. */
    @JvmStatic
    fun getDefaultInputMethodPkgName(context: Context): String? {
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        return id?.substringBefore('/')?.takeIf { it.isNotEmpty() }
    }

    private fun imm(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    @JvmStatic
    fun dismiss(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        imm(activity)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun dismiss(dialog: Dialog) {
        val view = dialog.currentFocus ?: dialog.window?.decorView ?: return
        imm(dialog.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun dismiss(view: View) {
        imm(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of the activity behind context, if there is one. */
    @JvmStatic
    fun dismiss(context: Context) {
        if (context is Activity) {
            dismiss(context)
        } else {
            var base: Context? = context
            while (base is ContextWrapper && base !is Activity) base = base.baseContext
            if (base is Activity) dismiss(base)
        }
    }

    @JvmStatic
    fun show(view: View) {
        view.requestFocus()
        imm(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun show(context: Context) {
        imm(context)?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }
}
