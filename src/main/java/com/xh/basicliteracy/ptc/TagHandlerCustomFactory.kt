/*
 * Supplies tag handlers for parsing question markup, chosen by question type. Body, sup and br get
 * a custom handler only for one type each and otherwise fall back to TagHandlerFactory's own; p
 * and img always get the custom versions, with the p handler receiving the type. Extra tag names
 * are resolved in initSupplementHandler.
 */
package com.xh.basicliteracy.ptc

import com.daltezo.text.core.TagHandlerFactory
import com.daltezo.text.listener.ITagHandler
import com.xh.basicliteracy.ptc.tag.TagCustomAnswerHandler
import com.xh.basicliteracy.ptc.tag.TagCustomBody
import com.xh.basicliteracy.ptc.tag.TagCustomBr
import com.xh.basicliteracy.ptc.tag.TagCustomImg
import com.xh.basicliteracy.ptc.tag.TagCustomP
import com.xh.basicliteracy.ptc.tag.TagCustomRt
import com.xh.basicliteracy.ptc.tag.TagCustomRuby
import com.xh.basicliteracy.ptc.tag.TagCustomSup

/**
 * The type is mutable and read on every create call, so changing it affects only handlers created
 * afterwards.
 */
open class TagHandlerCustomFactory<Config : IQuestionAnswerConfig>(
        var type: Int
) : TagHandlerFactory<Config>() {

    override fun createTagBodyHandler(): ITagHandler<Config>? =
            if (type == TagConstant.TYPE_SUBJECT_SUBSECTION) {
                TagCustomBody(type)
            } else super.createTagBodyHandler()

    override fun createTagSupHandler(): ITagHandler<Config>? =
            if (type == TagConstant.TYPE_GU_WEN) TagCustomSup()
            else super.createTagSupHandler()

    override fun createTagBrHandler(): ITagHandler<Config>? =
            if (type == TagConstant.TYPE_GU_WEN_BR) TagCustomBr()
            else super.createTagBrHandler()

    override fun createTagPHandler(): ITagHandler<Config>? = TagCustomP(type)

    override fun createTagImgHandler(): ITagHandler<Config>? = TagCustomImg()

    /**
     * Names match ignoring case, so "ANSWER" and "Answer" both get the answer handler; any other
     * name returns null, meaning no supplement handler.
     */
    override fun initSupplementHandler(tagName: String): ITagHandler<Config>? = when {
        tagName.equals(TagConstant.TAG_ANSWER, true) -> TagCustomAnswerHandler(type)
        tagName.equals(TagConstant.TAG_RUBY, true) -> TagCustomRuby()
        tagName.equals(TagConstant.TAG_RT, true) -> TagCustomRt()
        else -> null
    }
}
