package com.daltezo.text.tag

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.daltezo.text.listener.ITagHandler
import com.daltezo.text.listener.ITagHandlerConfig
import com.daltezo.text.span.AlignCenterImageSpan
import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter

/**
 * Base of the tag handlers: it adds nothing to the text by itself (a handler that only delegates
 * to it drops its tag) and gives subclasses the builder's settings and the break/image helpers.
 */
open class TagHandler<Config : ITagHandlerConfig>(override val tagName: String) : ITagHandler<Config> {

    protected var mConfig: Config? = null

    override fun attach(config: Config) {
        mConfig = config
    }

    override fun getFilterResult(): NodeFilter.FilterResult = NodeFilter.FilterResult.CONTINUE

    override fun start(text: SpannableStringBuilder, node: Node) {}

    override fun end(text: SpannableStringBuilder, node: Node) {}

    val textSize: Float get() = mConfig?.textSize ?: 0f

    val textColor: Int get() = mConfig?.textColor ?: Color.BLACK

    fun getTypeFace(): Typeface? = mConfig?.typeFace

    fun getTargetView(): TextView? = mConfig?.targetView

    /** Images are drawn at the builder's density. */
    protected fun getImgScale(): Float = mConfig?.density ?: 1f

    /** A paragraph starts on a line of its own. */
    protected fun handleP(text: SpannableStringBuilder) {
        if (text.isNotEmpty() && text[text.length - 1] != '\n') text.append('\n')
    }

    protected fun handleBr(text: SpannableStringBuilder) {
        text.append('\n')
    }

    protected fun handleAlignCenterImageSpan(text: SpannableStringBuilder, span: AlignCenterImageSpan) {
        val start = text.length
        text.append(span.text)
        text.setSpan(span, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
