package com.zalnerex.launcher.reminder.dialog.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes

/**
 * Theme lookups and checks of the dialog kit.
 */
object MDUtil {

    fun assertOneSet(method: String, b: Any?, @StringRes a: Int?) {
        if (a == null && b == null) {
            throw IllegalArgumentException("$method: You must specify a resource ID or literal value")
        }
    }

    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int? = null, fallback: (() -> Int)? = null): Int {
        if (attr == null) return fallback?.invoke() ?: 0
        val a = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            val result = a.getColor(0, 0)
            if (result == 0 && fallback != null) {
                return fallback()
            }
            return result
        } finally {
            a.recycle()
        }
    }

    fun resolveDrawable(context: Context, @AttrRes attr: Int? = null, fallback: Drawable? = null): Drawable? {
        if (attr == null) return fallback
        val a = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return a.getDrawable(0) ?: fallback
        } finally {
            a.recycle()
        }
    }

    fun isColorDark(@ColorInt color: Int, threshold: Double = 0.5): Boolean {
        if (color == Color.TRANSPARENT) {
            return false
        }
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness >= threshold
    }

    /**
     * Sets the text colour from the theme attribute when the theme gives one.
     */
    fun TextView.maybeSetTextColor(context: Context, @AttrRes attrRes: Int?) {
        if (attrRes == null) return
        val color = resolveColor(context, attr = attrRes)
        if (color != 0) {
            setTextColor(color)
        }
    }
}

@ColorInt
fun Int.adjustAlpha(alpha: Float): Int {
    return Color.argb((255 * alpha).toInt(), Color.red(this), Color.green(this), Color.blue(this))
}
