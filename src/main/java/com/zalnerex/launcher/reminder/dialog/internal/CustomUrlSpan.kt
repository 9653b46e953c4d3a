/*
 * A link span whose click passes its URL to the supplied callback instead of running URLSpan's own
 * handling.
 */
package com.zalnerex.launcher.reminder.dialog.internal

import android.text.style.URLSpan
import android.view.View

/**
 * CustomUrlSpan
 */
internal class CustomUrlSpan(url: String, private val onLinkClick: (url: String) -> Unit) :
    URLSpan(url) {
    override fun onClick(widget: View) {
        onLinkClick.invoke(url)
    }
}
