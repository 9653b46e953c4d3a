/*
 * Acts as the tag builder and also as the IQuestionAnswerConfig that the tag handlers cast their
 * config to. It holds the answer list, the click and input-mode flags, the subsection offsets and
 * the subsection click listener. Answers and the listener must be set before they are read:
 * getQuestionAnswer, getSubSpanClickListener and getSubsectionIndex force non-null and throw
 * NullPointerException until then, and getSubsectionIndex also throws if no subsection offset was
 * ever added.
 */
package com.xh.basicliteracy.ptc.tag

import com.daltezo.text.core.AbsTagHandlerFactory
import com.daltezo.text.core.TagBuilder
import com.daltezo.text.listener.ITagHandlerConfig
import com.xh.basicliteracy.ptc.IQuestionAnswerConfig
import com.xh.module.taskrewardstu.widget.ptc.ICustomSubSpanClickListener

/**
 *  自定义Tag 处理
 */
open class TagCustomBuilder(
    formulaColor: Int, textColor: Int, textSize: Float, maxShownWidth: Float,
    tagHandlerFactory: AbsTagHandlerFactory<out ITagHandlerConfig>,
) : TagBuilder(formulaColor, textColor, textSize, maxShownWidth, tagHandlerFactory),
    IQuestionAnswerConfig{

    var textList: List<String>? = null

    /**
     * Filled by the answer handler for the subsection type, created on the first add; nothing here
     * clears it between parses.
     */
    var subsectionIndexList: MutableList<Int>? = null

    var customSubSpanClickListener: ICustomSubSpanClickListener? = null

    /**
     * Nullable, but the setters only store non-null values (default false), which the getter then
     * force-unwraps.
     */
    var enableClick: Boolean? = false

    var inputMode: Int? = 0

    override fun addSubsectionIndex(index: Int) {
        if (subsectionIndexList == null) {
            subsectionIndexList = mutableListOf()
        }
        subsectionIndexList!!.add(index)
    }

    override fun setSubSanClickListener(spanListenerCustom: ICustomSubSpanClickListener) {
        customSubSpanClickListener = spanListenerCustom
    }

    override fun getSubSpanClickListener(): ICustomSubSpanClickListener {
        return customSubSpanClickListener!!
    }

    override fun getSubsectionIndex(): List<Int> {
        return subsectionIndexList!!
    }

    fun setAnswerList(answerList: List<String>) {
        this.textList = answerList
    }

    fun setEnableClick(enable: Boolean = false) {
        this.enableClick = enable
    }

    override fun getQuestionAnswer(): List<String> {
        return textList!!
    }

    fun setInputMode(inputMode: Int = 0) {
        this.inputMode = inputMode
    }

    override fun getInputMode(): Int {
        return inputMode!!
    }

    override fun getEnableClick(): Boolean {
        return enableClick!!
    }

}
