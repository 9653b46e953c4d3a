package com.zalnerex.launcher.reminder.dialog.utils

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import com.zalnerex.launcher.reminder.dialog.MaterialDialog
import com.zalnerex.launcher.reminder.dialog.internal.DialogLifecycleObserver
import com.zalnerex.launcher.reminder.dialog.invokeAll

/**
 * The typeface the dialog's theme gives for the attribute, or null.
 */
fun MaterialDialog.font(@AttrRes attr: Int): Typeface? {
    val a = windowContext.theme.obtainStyledAttributes(intArrayOf(attr))
    try {
        val resId = a.getResourceId(0, 0)
        if (resId == 0) return null
        return ResourcesCompat.getFont(windowContext, resId)
    } finally {
        a.recycle()
    }
}

fun MaterialDialog.hideKeyboard() {
    val imm = windowContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    val focus = currentFocus
    val token = focus?.windowToken ?: view.windowToken
    imm.hideSoftInputFromWindow(token, 0)
}

/**
 * Puts the text (or the text resource, or the fallback resource) on the view and shows it; with
 * none of them the view is hidden.
 */
fun MaterialDialog.populateText(
    textView: TextView,
    @StringRes textRes: Int? = null,
    text: CharSequence? = null,
    @StringRes fallback: Int = 0,
    typeface: Typeface? = null
) {
    val value = text ?: when {
        textRes != null -> windowContext.getText(textRes)
        fallback != 0 -> windowContext.getText(fallback)
        else -> null
    }
    if (value != null) {
        (textView.parent as? View)?.visibility = View.VISIBLE
        textView.visibility = View.VISIBLE
        textView.text = value
        if (typeface != null) {
            textView.typeface = typeface
        }
    } else {
        textView.visibility = View.GONE
    }
}

fun MaterialDialog.preShow() {
    preShowListeners.invokeAll(this)
}

/**
 * Lays the dialog over the status and navigation bars; statusBarColor 0 keeps the window's own.
 */
@Suppress("DEPRECATION")
fun MaterialDialog.setImmersion(
    hideStatusBar: Boolean,
    hideNavigation: Boolean,
    lightStatusBar: Boolean,
    statusBarColor: Int
) {
    val window = window ?: return
    var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    if (hideStatusBar) {
        flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
    if (hideNavigation) {
        flags = flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
    if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    if (statusBarColor != 0) {
        window.statusBarColor = statusBarColor
    }
    window.decorView.systemUiVisibility = flags
}

/**
 * Restores the immersive mode after the system bars were shown (called when they come back).
 */
fun MaterialDialog.setImmersionOnWindowFocusChanged(
    hideStatusBar: Boolean,
    hideNavigation: Boolean,
    hasFocus: Boolean
) {
    if (hasFocus) {
        setImmersion(hideStatusBar, hideNavigation, false, 0)
    }
}

/**
 * Dismisses the dialog when the owner pauses or is destroyed.
 */
fun MaterialDialog.lifecycleOwner(owner: LifecycleOwner? = null): MaterialDialog {
    val observer = DialogLifecycleObserver(::dismiss)
    val lifecycleOwner = owner ?: (windowContext as? LifecycleOwner)
        ?: throw IllegalStateException("$windowContext is not a LifecycleOwner.")
    lifecycleOwner.lifecycle.addObserver(observer)
    return this
}
