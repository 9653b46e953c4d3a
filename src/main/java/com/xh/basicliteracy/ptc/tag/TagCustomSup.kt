/*
 * Handles the sup tag by passing "sup" to TagHandler and keeping its start and end steps
 * unchanged, while telling the jsoup traversal to skip this node's children, so nested content is
 * not walked.
 */
package com.xh.basicliteracy.ptc.tag

import android.text.SpannableStringBuilder
import com.daltezo.text.listener.ITagHandlerConfig
import com.daltezo.text.tag.TagHandler
import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter

class TagCustomSup<Config : ITagHandlerConfig> : TagHandler<Config>("sup") {
    override fun getFilterResult(): NodeFilter.FilterResult {
        return NodeFilter.FilterResult.SKIP_CHILDREN
    }

    override fun start(text: SpannableStringBuilder, node: Node) {
        super.start(text, node)
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        super.end(text, node)
    }
}
