package com.daltezo.text.core

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.daltezo.text.listener.ITagHandler
import com.daltezo.text.listener.ITagHandlerConfig
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeFilter

/**
 * Walks parsed markup (element.filter(builder)): text is appended, each tag goes to its handler
 * from the factory, and the body's handler hands the result to the target view.
 */
open class TagBuilder(
    override val formulaColor: Int,
    override val textColor: Int,
    override val textSize: Float,
    override val maxShownWidth: Float,
    tagHandlerFactory: AbsTagHandlerFactory<out ITagHandlerConfig>,
) : NodeFilter, ITagHandlerConfig {

    @Suppress("UNCHECKED_CAST")
    private val factory = tagHandlerFactory as AbsTagHandlerFactory<ITagHandlerConfig>

    val text = SpannableStringBuilder()

    final override var typeFace: Typeface? = null
        private set
    final override var density: Float = 1f
        private set
    final override var targetView: TextView? = null
        private set

    fun typeFace(typeface: Typeface): TagBuilder = apply { typeFace = typeface }

    fun density(density: Float): TagBuilder = apply { this.density = density }

    fun addTargetView(view: TextView): TagBuilder = apply { targetView = view }

    private fun handlerOf(node: Node): ITagHandler<ITagHandlerConfig>? =
        if (node is Element) factory.getHandler(node.tagName()) else null

    override fun head(node: Node, depth: Int): NodeFilter.FilterResult {
        if (node is TextNode) {
            if (!node.isBlank) text.append(node.text())
            return NodeFilter.FilterResult.CONTINUE
        }
        val handler = handlerOf(node) ?: return NodeFilter.FilterResult.CONTINUE
        handler.attach(this)
        handler.start(text, node)
        return handler.getFilterResult()
    }

    override fun tail(node: Node, depth: Int): NodeFilter.FilterResult {
        handlerOf(node)?.end(text, node)
        return NodeFilter.FilterResult.CONTINUE
    }
}
