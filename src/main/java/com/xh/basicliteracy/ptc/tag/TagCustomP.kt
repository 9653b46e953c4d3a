/*
 * Handles "p" tags: it breaks around paragraphs through the base handleP, reads text-align from
 * the inline style attribute and, at end, covers the paragraph with an AlignmentSpan. It also
 * keeps the first non-blank paragraph text as title, cut to 19 characters when it is longer than
 * 30. For TYPE_COMPLETION_STYLE, the style is ignored and no closing break is added, so paragraphs
 * run together.
 */
package com.xh.basicliteracy.ptc.tag

import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AlignmentSpan
import android.util.Log

import com.daltezo.text.listener.ITagHandlerConfig
import com.daltezo.text.tag.TagHandler
import com.xh.basicliteracy.ptc.TagConstant

import org.jsoup.nodes.Node

class TagCustomP<Config : ITagHandlerConfig>(var type: Int) : TagHandler<Config>("p") {

    val TAG = "TagCustomP"

    // 对齐方式开始的索引
    private var mAlignmentStart: Int = 0

    // 文本：p 标签
    var currentText: SpannableStringBuilder? = null

    // 对齐方式
    private var mAlignment: Layout.Alignment? = null

    //  显示 title
    var title: String? = null

    override fun start(text: SpannableStringBuilder, node: Node) {
        handleP(text)
        // The snapshot is taken after the opening break, so the title taken at end excludes it.
        currentText = SpannableStringBuilder.valueOf(text.toString())

        // Reset here so a previous paragraph's alignment is not applied again.
        mAlignment = null

        val style = node.attr("style")
        if (TextUtils.isEmpty(style) || type == TagConstant.TYPE_COMPLETION_STYLE) {
            return
        }

        // For example, "text-align: center;color:red;" splits into "text-align: center" and
        // "color:red", and the trailing empty piece is dropped.
        val array = style.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (s in array) {
            val pos = s.indexOf(":")
            if (pos == -1) {
                continue
            }
            val key = s.substring(0, pos)
            // 设置对齐方式
            if ("text-align".equals(key.trim { it <= ' ' }, ignoreCase = true)) {
                val value: String = s.substring(pos + 1).trim { it <= ' ' }
                if ("center".equals(value, ignoreCase = true)) {
                    mAlignment = Layout.Alignment.ALIGN_CENTER
                } else if ("right".equals(value, ignoreCase = true)) {
                    mAlignment = Layout.Alignment.ALIGN_OPPOSITE
                } else if ("left".equals(value, ignoreCase = true)) {
                    mAlignment = Layout.Alignment.ALIGN_NORMAL
                }

                // An aligned paragraph at the very start of empty text gets handleBr before its
                // span start is recorded.
                if (text.isEmpty() && mAlignment != null) {
                    handleBr(text)
                }

                // The alignment span starts here, after any break added above.
                mAlignmentStart = text.length
            }
        }
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        // <p></p> 标签换行
        if (type != TagConstant.TYPE_COMPLETION_STYLE) {
            handleP(text)
        }

        // Later paragraphs are tried only while the title is still empty, so a blank first
        // paragraph passes the title to the next one.
        if (TextUtils.isEmpty(title)) {
            try {
                title =
                    text.subSequence(currentText!!.length, text.length).toString().trim { it <= ' ' }
                // A 35-character paragraph becomes its first 19 characters, while one of 30 is
                // kept whole.
                if (title!!.length > 30)
                    title = title?.substring(0, 19)
                Log.d(TAG, "end: sub文本： $title")

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 标签式写法，闭合（追加样式）
        if (mAlignment == null) {
            // A missing or unrecognised text-align value leaves the paragraph without an alignment
            // span.
            return
        }
        // 设置对齐方式
        text.setSpan(
            AlignmentSpan.Standard(mAlignment!!),
            mAlignmentStart,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
