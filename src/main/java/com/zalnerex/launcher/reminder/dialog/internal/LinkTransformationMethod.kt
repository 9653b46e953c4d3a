/*
 * Swaps each URLSpan in a TextView's spannable text for a CustomUrlSpan over the same range, so
 * link clicks go to the supplied callback. The text is changed in place.
 */
package com.zalnerex.launcher.reminder.dialog.internal

import android.graphics.Rect
import android.text.Spannable
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * LinkTransformationMethod
 */
internal class LinkTransformationMethod(private val onLinkClick: (url: String) -> Unit):
    TransformationMethod {
    /**
     * Focus changes need no handling, because the transformation depends only on the spans.
     */
    override fun onFocusChanged(
        view: View,
        sourceText: CharSequence,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect
    ) {}

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        if (view !is TextView) return source
        val textView: TextView = view
        // Text that is null or not spannable is returned untouched, so its links keep their
        // default behaviour.
        if (textView.text == null || textView.text !is Spannable) return source

        val spannable: Spannable = textView.text as Spannable
        // Spans are read from the view's current text rather than from source. Because
        // CustomUrlSpan is itself a URLSpan, running the method again wraps those spans too.
        val spans: Array<URLSpan> = spannable.getSpans(0, textView.length(), URLSpan::class.java)
        for (span in spans) {
            val spanStart = spannable.getSpanStart(span)
            val spanEnd = spannable.getSpanEnd(span)
            val url = span.url
            // Each span is replaced at the same start and end with SPAN_EXCLUSIVE_EXCLUSIVE, so
            // text typed at either edge doesn't extend the link.
            spannable.removeSpan(span)
            spannable.setSpan(
                CustomUrlSpan(url, onLinkClick),
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }
}
