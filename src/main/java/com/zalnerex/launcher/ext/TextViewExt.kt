/*
 * Marks the first occurrence of a substring in a TextView's current text as a colored, clickable
 * span. The text is left unchanged when the substring is null or absent.
 */
package com.zalnerex.launcher.ext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

fun TextView.colorText(s: String?, @ColorInt colorInt: Int, click: (() -> Unit)? = null) {
    s ?: return
    val sBegin = text.indexOf(s)
    if (sBegin == -1) return
    val ss = SpannableStringBuilder()
    ss.append(text)
    ss.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            click?.invoke()
        }
    }, sBegin, sBegin + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Sets the paint to the link color and switches underlining off.
    ss.setSpan(object : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }, sBegin, sBegin + s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    ss.setSpan(ForegroundColorSpan(colorInt), sBegin, sBegin + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // ClickableSpan only receives taps when LinkMovementMethod is set as the view's movement
    // method.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.text = ss
}
