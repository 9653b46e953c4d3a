/*
 * Registers a "br" handler with no behaviour of its own: start and end only defer to TagHandler,
 * so line breaks come entirely from the base class.
 */
package com.xh.basicliteracy.ptc.tag

import android.text.SpannableStringBuilder

import com.daltezo.text.listener.ITagHandlerConfig
import com.daltezo.text.tag.TagHandler

import org.jsoup.nodes.Node

class TagCustomBr<Config : ITagHandlerConfig> : TagHandler<Config>("br") {
    override fun start(text: SpannableStringBuilder, node: Node) {
        super.start(text, node)
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        super.end(text, node)
    }
}
