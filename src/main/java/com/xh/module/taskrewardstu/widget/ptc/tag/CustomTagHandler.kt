package com.xh.module.taskrewardstu.widget.ptc.tag

import com.daltezo.text.tag.TagHandler
import com.xh.basicliteracy.ptc.IQuestionAnswerConfig
import com.xh.module.taskrewardstu.widget.ptc.ICustomSubSpanClickListener

/** A tag handler of the question markup whose spans report taps to the builder's listener. */
open class CustomTagHandler<Config : IQuestionAnswerConfig>(tagName: String) : TagHandler<Config>(tagName) {

    fun getSubSpanClickListener(): ICustomSubSpanClickListener? = mConfig?.subSpanClickListener
}
