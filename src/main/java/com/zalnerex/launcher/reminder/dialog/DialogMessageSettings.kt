package com.zalnerex.launcher.reminder.dialog

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.zalnerex.launcher.reminder.dialog.internal.LinkTransformationMethod

/**
 * Settings of the message text, given to MaterialDialog.message's applySettings.
 */
class DialogMessageSettings internal constructor(
    private val dialog: MaterialDialog,
    @Suppress("MemberVisibilityCanBePrivate")
    val messageTextView: TextView
) {
    private var isHtml: Boolean = false

    fun lineSpacing(multiplier: Float): DialogMessageSettings {
        messageTextView.setLineSpacing(0f, multiplier)
        return this
    }

    /**
     * Shows the text as HTML, its links clickable; onLinkClick replaces opening them.
     */
    fun html(onLinkClick: ((link: String) -> Unit)? = null): DialogMessageSettings {
        isHtml = true
        if (onLinkClick != null) {
            messageTextView.transformationMethod = LinkTransformationMethod(onLinkClick)
        }
        messageTextView.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    internal fun setText(@StringRes res: Int?, text: CharSequence?) {
        val content = text ?: if (res != null) dialog.windowContext.getText(res) else null
        messageTextView.text = if (isHtml && content != null) {
            HtmlCompat.fromHtml(content.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            content
        }
    }
}
