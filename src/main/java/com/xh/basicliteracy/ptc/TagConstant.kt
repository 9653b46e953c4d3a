/*
 * Holds shared codes and strings for the question markup renderer: question type codes that
 * TagHandlerCustomFactory reads to pick tag handlers, section separators, section image states,
 * pen colors, and the tag names handlers are keyed on.
 */
package com.xh.basicliteracy.ptc

import android.graphics.Color

object TagConstant {

    /**
     * TYPE_SUBJECT_SUBSECTION, TYPE_GU_WEN and TYPE_GU_WEN_BR each swap one handler in the
     * factory; every type is passed to the custom p handler.
     */
    const val TYPE_GU_SHI = 1
    //汉字释义
    const val TYPE_HAN_ZI = 2
    //判断小题
    const val TYPE_JUDGE = 3
    //判断文言文
    const val TYPE_GU_WEN = 4
    //文言文带br
    const val TYPE_GU_WEN_BR = 5
    //填空题练习
    const val TYPE_COMPLETION_STYLE = 6
    //主观题小节
    const val TYPE_SUBJECT_SUBSECTION = 7


    //小节的分隔符
    const val SECTION_SEPARATOR = " ┃ "
    //小节的分隔符，不带空格
    const val SECTION_SEPARATOR_RESULT = "┃"

    /**小节图片的状态*/
    interface SectionImgStatus {
        companion object {
            const val SECTION_DEF: Int = 0 //灰色
            const val SECTION_CHECKED: Int = 1 //正确
            const val SECTION_WRONG: Int = 2 //错误
            const val SECTION_SPACE: Int = 3
        }
    }

    interface PenColor {
        companion object {
            /**
             * Colors are parsed once, when the companion object is first loaded; parseColor throws
             * on a malformed string.
             */
            val BLUE: Int = Color.parseColor("#3091F2")
            val RED: Int = Color.parseColor("#ff0000")
            val VIOLET: Int = Color.parseColor("#914df6")
            var GRAY: Int = Color.parseColor("#e5e5e5")
            val ORANGE: Int = Color.parseColor("#EC742E")
        }
    }

    /**
     * Lower-case tag names; the factory compares answer, ruby and rt ignoring case.
     */
    const val TAG_IMG = "img"
    const val TAG_RUBY = "ruby"
    const val TAG_RT = "rt"
    const val TAG_P = "p"
    const val TAG_BODY = "body"
    const val TAG_ANSWER = "answer"
    const val TAG_BR = "br"
    const val TAG_SUP = "sup"
}
