/*
 * Integer codes that identify question types.
 */
package com.xh.module.taskrewardstu.widget.ptc

/**
 * These are plain val rather than const, so Java code reads them through getters and they cannot
 * be used in annotations. The numbering is separate from ModuleType: TEXT_DICTATION is 25 here but
 * 2 there.
 */
object QuestionType {
    /** 选择 */
    val SUBJECT_CHOICE = 1
    /** 判断*/
    val SUBJECT_JUDGE = 2
    /** 主观填空3*/
    val SUBJECT_COMPLETION_SUB = 3
    /** 客观填空4*/
    val SUBJECT_COMPLETION_OBJ = 4
    /** 艺术5*/
    val SUBJECT_ARTS = 5
    /** 科普6*/
    val SUBJECT_SCIENCE = 6

    /** 阅读理解7*/
    val SUBJECT_READING = 7
    /** 混合题型8*/
    @Deprecated("this function is deprecated!")
    val SUBJECT_MIXTURE = 8

    /** 听力9*/
    val SUBJECT_LISTENING = 9

    /** 小题分割类型10*/
    val SUBJECT_SUBSECTION = 10

    /** 单词组词/ 听音识词 21*/
    val SUBJECT_WORD_SPELL = 21

    /** 词句组句22*/
    val SUBJECT_SENTENCE_SPELL = 22

    /** 单词拼写/看音写词23*/
    val SUBJECT_WORD_LISTENING_SPELL = 23

    /** 汉字听写25*/
    val TEXT_DICTATION = 25

    /**
     * The codes are not contiguous: 11 is declared after 25, and no code from 12 to 20 or 24 is
     * defined.
     */
    val TEXT_CHOICE = 11

    val ANCIENT_POEM_RECITE = 26

}
