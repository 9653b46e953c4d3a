package com.daltezo.text.core

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.util.TypedValue
import com.daltezo.text.listener.ITagHandler
import com.daltezo.text.listener.ITagHandlerConfig
import com.daltezo.text.span.AlignCenterImageSpan
import com.daltezo.text.tag.TagHandler
import com.daltezo.text.utils.ImgUtils
import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter

/**
 * The standard handlers: body hands the built text to the target view, p and br break lines,
 * sup raises its text, img shows a base64 (data:) image centred on the line. Other tags have none.
 */
open class TagHandlerFactory<Config : ITagHandlerConfig> : AbsTagHandlerFactory<Config>() {

    override fun createTagBodyHandler(): ITagHandler<Config>? = object : TagHandler<Config>("body") {
        override fun end(text: SpannableStringBuilder, node: Node) {
            getTargetView()?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                it.setTextColor(textColor)
                getTypeFace()?.let { face -> it.typeface = face }
                it.text = text
            }
        }
    }

    override fun createTagPHandler(): ITagHandler<Config>? = object : TagHandler<Config>("p") {
        override fun start(text: SpannableStringBuilder, node: Node) = handleP(text)
        override fun end(text: SpannableStringBuilder, node: Node) = handleP(text)
    }

    override fun createTagBrHandler(): ITagHandler<Config>? = object : TagHandler<Config>("br") {
        override fun start(text: SpannableStringBuilder, node: Node) = handleBr(text)
    }

    override fun createTagImgHandler(): ITagHandler<Config>? = object : TagHandler<Config>("img") {
        override fun getFilterResult() = NodeFilter.FilterResult.SKIP_CHILDREN
        override fun start(text: SpannableStringBuilder, node: Node) {
            val src = node.attr("src")
            val comma = src.indexOf("base64,")
            if (comma < 0) return
            val drawable = ImgUtils.convertBase64ToDrawable(src.substring(comma + 7), getImgScale()) ?: return
            handleAlignCenterImageSpan(text, AlignCenterImageSpan(drawable, "\ufffc"))
        }
    }

    override fun createTagSupHandler(): ITagHandler<Config>? = object : TagHandler<Config>("sup") {
        private val starts = ArrayList<Int>()
        override fun start(text: SpannableStringBuilder, node: Node) {
            starts.add(text.length)
        }

        override fun end(text: SpannableStringBuilder, node: Node) {
            val start = starts.removeAt(starts.size - 1)
            if (start == text.length) return
            text.setSpan(SuperscriptSpan(), start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(RelativeSizeSpan(0.6f), start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun initSupplementHandler(tagName: String): ITagHandler<Config>? = null
}
