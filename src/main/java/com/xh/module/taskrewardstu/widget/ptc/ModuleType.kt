/*
 * Holds shared lookup data for the learning modules: four integer module ids, a map from each id
 * to its navigation tab labels, a map from each id to its display name, and two CSS style blocks
 * for HTML content. Both style strings set rules for ruby and ruby rt, which style annotation text
 * shown above characters. htmlStyle uses 24px text and adds a .aaa class at lower opacity.
 * articleHtmlStyle uses 18px text with 24px side padding. Callers look entries up by the id
 * constants.
 */
package com.xh.module.taskrewardstu.widget.ptc

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf

/**
 * Every member apart from the id constants is declared var, so any caller can replace a map or
 * style string at runtime, and later readers see the replacement.
 */
object ModuleType {
    /** 古文通 */
    const val ANCIENT_ARTICLE = 1
    /** 汉字听写 */
    const val TEXT_DICTATION = 2
    /** 古诗通 */
    const val ANCIENT_POETRY = 3
    /** 练字项目 */
    const val PRACTICE_TEXT = 4

    /**
     * TEXT_DICTATION has three tab labels and the other three modules have four, so the tab count
     * depends on the id. Looking up an id other than 1 to 4 returns null.
     */
    var navMap = arrayMapOf(
        TEXT_DICTATION to arrayOf("学习","闯关","成绩"),
        ANCIENT_ARTICLE to arrayOf("导学","学习","闯关","成绩"),
        ANCIENT_POETRY  to arrayOf("学习","朗读","闯关","成绩"),
        PRACTICE_TEXT to arrayOf("导学","学习","闯关","成绩"))

    /**
     * Uses the same keys as navMap, so an unknown id here also returns null.
     */
    var nameMap = arrayMapOf(
        TEXT_DICTATION to "汉字听写",
        ANCIENT_ARTICLE to "古文通",
        ANCIENT_POETRY  to "古诗通",
        PRACTICE_TEXT to "练字")



    /* 解释拼音 */
    var htmlStyle = (" <style>\n" +
            "      :root {\n" +
            "          font-size: 24px;\n" +
            "          color: #000000;\n" +
            "          opacity:0.8;      }\n" +
            "      ruby {\n" +
            "          margin: 0 .2em;\n" +
            "          font-family: '楷体', serif;\n" +
            "          font-size: 24px;\n" +
            "      }\n" +
            "      ruby rt {\n" +
            "          font-family: \"Times New Roman\", serif;\n" +
            "          font-size: 14px;\n" +
            "      }\n" +
            "      p {\n" +
            "          margin: 0 0 12px 0;\n" +
            "          font-size: 24px;\n" +
            "          line-height: 48px ; \n" +
            "            color: #000000;\n" +
            "          opacity:0.8;      }\n" +
            "     \t  .aaa {\n" +
            "        margin: 0 0 12px 0;\n" +
            "        font-size: 24px;\n" +
            "        line-height: 48px ; \n" +
            "          color: #000000;\n" +
            "        opacity:0.6;     }\n" +
            "  </style>")

    /** 文章 */
    var articleHtmlStyle = (" <style>\n" +
            "      :root {\n" +
            "          padding: 0 24px;\n" +
            "          font-size: 18px;\n" +
            "      }\n" +
            "      ruby {\n" +
            "          margin: 0 .2em;\n" +
            "          font-size: 18px;\n" +
            "      }\n" +
            "      ruby rt {\n" +
            "          font-family: \"Times New Roman\", serif;\n" +
            "          font-size: 14px;\n" +
            "      }\n" +
            "      p {\n" +
            "          padding: 0 24px;\n" +
            "          margin: 0 0 12px 0;\n" +
            "          font-size: 18px;\n" +
            "          color: #000000;\n" +
            "          opacity:0.6;      }\n" +
            "  </style>")
}
