/*
 * An "img" handler that keeps the document walk out of an img element's children; start and end
 * only defer to TagHandler.
 */
package com.xh.basicliteracy.ptc.tag

import android.text.SpannableStringBuilder

import com.daltezo.text.listener.ITagHandlerConfig
import com.daltezo.text.tag.TagHandler

import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter

class TagCustomImg<Config : ITagHandlerConfig> : TagHandler<Config>("img") {
    override fun getFilterResult(): NodeFilter.FilterResult {
        return NodeFilter.FilterResult.SKIP_CHILDREN
    }

    override fun start(text: SpannableStringBuilder,node: Node) {
        super.start(text, node)
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        super.end(text, node)
    }
}
