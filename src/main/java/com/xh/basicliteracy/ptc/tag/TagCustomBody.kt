/*
 * Handles the closing "body" tag, which runs after all children have written the full text. For
 * the subsection type, it rebuilds that text so each character is followed by a separator carrying
 * a clickable SubSectionSpan, collected in character order so a span's list position equals its
 * sectionIndex. Then the finished text, size and typeface are pushed to the target view, when
 * there is one.
 */
package com.xh.basicliteracy.ptc.tag

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.TextView

import com.daltezo.text.span.TextSpan
import com.xh.basicliteracy.ptc.IQuestionAnswerConfig
import com.xh.basicliteracy.ptc.TagConstant
import com.xh.module.taskrewardstu.widget.ptc.SectionClickHolder
import com.xh.module.taskrewardstu.widget.ptc.span.SubSectionSpan
import com.xh.module.taskrewardstu.widget.ptc.tag.CustomTagHandler

import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter

class TagCustomBody<Config : IQuestionAnswerConfig>(var type: Int) : CustomTagHandler<Config>(
    "body",
) {

    var listSpan: MutableList<SubSectionSpan<*>> = mutableListOf()

    override fun getFilterResult(): NodeFilter.FilterResult {
        return NodeFilter.FilterResult.CONTINUE
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        if (type == TagConstant.TYPE_SUBJECT_SUBSECTION) {
            formatSubSection(text)
        }

        // Without a target view, the built text is left in the builder and nothing is displayed.
        getTargetView()?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            it.typeface = getTypeFace()
            it.text = text
        }
    }

    fun getSpanList(): List<SubSectionSpan<*>> {
        return listSpan
    }

    private fun formatSubSection(text: SpannableStringBuilder) {
        // Copying to a plain String before clearing drops every existing span, so each character
        // is restyled from scratch.
        val string = text.toString()
        text.clear()

        val color = TagConstant.PenColor.GRAY

        // For example, "ab" becomes a, separator, b, separator, with section spans indexed 0 and
        // 1.
        for (index in string.indices) {
            val start = text.length
            val charAt = string[index]
            text.append(charAt)
            text.setSpan(
                TextSpan(textSize, textColor),
                start, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val start2 = text.length
            text.append(TagConstant.SECTION_SEPARATOR)

            val sectionClick = SectionClickHolder()
            // Whether sections can be changed follows the config's enableClick; every section
            // starts in the default status and gray.
            sectionClick.isCanChange = (mConfig as IQuestionAnswerConfig).enableClick
            sectionClick.sectionIndex = index
            sectionClick.sectionStatus = TagConstant.SectionImgStatus.SECTION_DEF
            sectionClick.color = color
            val span = SubSectionSpan(textSize, sectionClick, this)
            listSpan.add(span)

            text.setSpan(
                span, start2, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
