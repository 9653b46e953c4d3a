/*
 * Turns each "answer" tag into text for the builder, with behaviour picked by the type given at
 * construction. For TYPE_GU_SHI and TYPE_COMPLETION_STYLE, start can add a numbered circle image
 * and then inserts one placeholder character covered by a MyTextInputSpan sized from the expected
 * answer; these spans are collected for getSpanList. For TYPE_HAN_ZI, start takes a snapshot of
 * the text so that end can read what the tag's children appended, parse it as JSON and keep its
 * "sup" value for getContentPinyinList. The shared index advances on every end call, so answers
 * are numbered in document order and line up with the config's questionAnswer list.
 */
package com.xh.basicliteracy.ptc.tag

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.DynamicLayout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log

import com.daltezo.text.span.AlignCenterImageSpan
import com.daltezo.text.tag.TagHandler
import com.xh.basicliteracy.ptc.IQuestionAnswerConfig
import com.xh.basicliteracy.ptc.TagConstant
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.widget.ptc.BitmapUtils
import com.xh.module.taskrewardstu.widget.ptc.span.MyTextInputSpan
import com.xh.xhcore.common.util.DensityUtil

import org.json.JSONException
import org.json.JSONObject
import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter

/**
 * 自定義Tag Answer 处理类
 */
open class TagCustomAnswerHandler<Config : IQuestionAnswerConfig>(var type: Int) :
    TagHandler<Config>("answer") {

    val TAG = "TagCustomAnswer"

    /**
     * Counts the answer tags finished so far and picks the config answer by position; for example,
     * the third answer has index 2 and its marker shows "3".
     */
    var index = 0

    /**
     * Holds one "sup" value per TYPE_HAN_ZI answer, in document order.
     */
    var textList: MutableList<String>? = mutableListOf()

    var listSpan: MutableList<MyTextInputSpan> = mutableListOf()

    /**
     * Plain-text snapshot taken at start for TYPE_HAN_ZI; end uses only its length, as the offset
     * where the answer's children begin.
     */
    var currentText: SpannableStringBuilder? = null

    val SPACE = " "

    /**
     * For the judge, gu shi, completion and subsection types, the answer's children are not
     * walked, so nothing inside the tag reaches the text; TYPE_HAN_ZI and other types continue so
     * end can read the children.
     */
    override fun getFilterResult(): NodeFilter.FilterResult {

        when (type) {
            TagConstant.TYPE_JUDGE -> return NodeFilter.FilterResult.SKIP_CHILDREN

            TagConstant.TYPE_GU_SHI, TagConstant.TYPE_COMPLETION_STYLE, TagConstant.TYPE_SUBJECT_SUBSECTION -> return NodeFilter.FilterResult.SKIP_CHILDREN
        }
        return NodeFilter.FilterResult.CONTINUE
    }

    override fun start(text: SpannableStringBuilder, node: Node) {

        // 答案
        when (type) {

            //  学生答题卡
            TagConstant.TYPE_GU_SHI, TagConstant.TYPE_COMPLETION_STYLE -> {

                // The numbered marker and its trailing space appear only when answers are
                // clickable.
                if ((mConfig as IQuestionAnswerConfig).enableClick) {
                    handleSquareIndexSpan(text, index)
                    text.append(SPACE)
                }

                // Throws IndexOutOfBoundsException when the config lists fewer answers than the
                // document has answer tags.
                val content = (mConfig as IQuestionAnswerConfig).questionAnswer[index]
                // Width is the answer measured at 32sp plus 36dp of padding; an empty answer gives
                // just the 36dp.
                val width = getWidthByContent(content) + DensityUtil.dp2px(36f)
                val answerLength = content.trim().length

                val what = MyTextInputSpan(
                    Color.parseColor("#99000000"), Color.parseColor("#99000000"),
                    width
                )
                what.setCanClick((mConfig as IQuestionAnswerConfig).enableClick)
                what.setInputMode((mConfig as IQuestionAnswerConfig).inputMode)
                what.index = index
                // Allows 8 characters beyond the trimmed answer; for example, " 春风 " trims to 2,
                // so the limit is 10.
                what.limitLength = answerLength + 8
                what.setContentType(2)
                what.setKeyboardType(2)

                val start = text.length
                // The span draws over this single placeholder character; exclusive bounds keep
                // text appended later from joining the span.
                text.append("\ufffc")
                text.setSpan(what, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                listSpan.add(what)
            }

            // 老师端  答案
            TagConstant.TYPE_HAN_ZI -> {
                currentText = SpannableStringBuilder.valueOf(text.toString())
                Log.d(TAG, "start: 文本： $currentText")

                // Empty text is taken as the start of a new parse, so values left from an earlier
                // parse are dropped.
                if (TextUtils.isEmpty(currentText)) {
                    textList!!.clear()
                }
            }

            TagConstant.TYPE_SUBJECT_SUBSECTION -> {
                // 子题收集
                (mConfig as IQuestionAnswerConfig).addSubsectionIndex(text.length - 1)
            }
        }
    }

    override fun end(text: SpannableStringBuilder, node: Node) {

        if (type == TagConstant.TYPE_HAN_ZI) {
            // The children's output is read as JSON; for example, {"sup":"a","sub":"b"} gives "a".
            val pinyinJson = text.subSequence(currentText!!.length, text.length).toString()
            Log.d(TAG, "end: $pinyinJson")
            val pinyin = getSup(pinyinJson)
            // Malformed JSON still adds an entry, because getSup returns "" rather than null.
            pinyin?.let { textList!!.add(it) }


        }
        // Runs for every type, so the counter also advances for answers that never read it.
        index++
    }

    fun getContentPinyinList(): List<String>? {
        return textList
    }

    fun getSpanList(): List<MyTextInputSpan> {
        return listSpan
    }

    private fun getWidthByContent(content: String): Float {
        if (TextUtils.isEmpty(content)) {
            return 0f
        }

        val paint = getAdaptationPaint()
        // getAdaptationPaint always returns a TextPaint, so the DynamicLayout measurement is the
        // branch taken.
        return if (paint is TextPaint) {
            DynamicLayout.getDesiredWidth(content, paint)
        } else paint.measureText(content, 0, content.length)
    }

    /**
     * Builds a new 32sp default-typeface paint on each call, so measurements don't depend on
     * earlier calls.
     */
    private fun getAdaptationPaint(): Paint {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        val textSize = DensityUtil.sp2px(32f)
        val typeface = Typeface.DEFAULT
        if (paint.textSize != textSize) {
            paint.textSize = textSize
        }
        if (paint.typeface != typeface) {
            paint.typeface = typeface
        }
        return paint
    }

    private fun getSup(spellJson: String): String {
        return getJsonValue(spellJson, "sup")
    }

    private fun getSub(spellJson: String): String {
        return getJsonValue(spellJson, "sub")
    }

    /**
     * Returns "" for malformed JSON, and optString also gives "" for a missing key.
     */
    private fun getJsonValue(spellJson: String, tag: String): String {
        try {
            val json = JSONObject(spellJson)
            return json.optString(tag)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    // 添加 圆圈序号
    private fun handleSquareIndexSpan(text: SpannableStringBuilder, index: Int) {
        // The label is 1-based, so index 0 shows "1".
        val str = "${index + 1}"
        getImgScale()
        val defaultImgScale = 1.0f
        val imgHeightScale = 1.0f
        val drawable = BitmapUtils.createSquareIndexDrawable(
            R.mipmap.taskrewardstu_ic_yuan,
            Color.parseColor("#EC742E"), str,
            defaultImgScale, imgHeightScale
        )
        val imageSpan = AlignCenterImageSpan(drawable, str)
        handleAlignCenterImageSpan(text, imageSpan)
    }
}
