/*
 * Styles one substring of the TextView's current text with the given color and a click handler,
 * then sets the styled copy back as the text. If the substring is absent, the view is left
 * unchanged.
 */
package com.xh.module.taskrewardstu.ext

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

/**
 * @param colorText 字符串
 * @param color 基于#的颜色色码比如：#ff0000
 * @param click TextView 部分文字点击事件
 */
fun TextView.colorText(colorText: String, color: String, click: (() -> Unit)? = null) {
    val builder = SpannableStringBuilder()
    // This takes the last occurrence, so for text "ab ab" and colorText "ab", only indices 3 to 5
    // are styled.
    val start: Int = this.text.lastIndexOf(colorText)
    if (start == -1) {
        return
    }
    builder.append(this.text)
    builder.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            click?.invoke()
        }
    }, start, start + colorText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.setSpan(object : UnderlineSpan() {
        // The paint uses the link color, and the underline is turned off.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }, start, start + colorText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    // Color.parseColor throws on a malformed color string; this runs only after the substring has
    // been found.
    builder.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, start + colorText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Without LinkMovementMethod, the ClickableSpan would receive no taps.
    movementMethod = LinkMovementMethod.getInstance()
    setText(builder)
}
