package com.daltezo.text.listener

import android.text.SpannableStringBuilder
import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter

/** Handles one tag: start at its opening, end at its closing; the filter result decides whether its children are walked. */
interface ITagHandler<Config : ITagHandlerConfig> {
    val tagName: String

    fun attach(config: Config)

    fun getFilterResult(): NodeFilter.FilterResult

    fun start(text: SpannableStringBuilder, node: Node)

    fun end(text: SpannableStringBuilder, node: Node)
}
