/*
 * Handles the ruby tag by passing "ruby" to TagHandler and keeping its start and end steps
 * unchanged, while telling the jsoup traversal to continue into children, so nested nodes such as
 * rt are still visited.
 */
package com.xh.basicliteracy.ptc.tag

import android.text.SpannableStringBuilder
import com.daltezo.text.listener.ITagHandlerConfig
import com.daltezo.text.tag.TagHandler
import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter

class TagCustomRuby<Config : ITagHandlerConfig> : TagHandler<Config>("ruby") {
    override fun getFilterResult(): NodeFilter.FilterResult {
        return NodeFilter.FilterResult.CONTINUE
    }

    override fun start(text: SpannableStringBuilder, node: Node) {
        super.start(text, node)
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        super.end(text, node)
    }
}
