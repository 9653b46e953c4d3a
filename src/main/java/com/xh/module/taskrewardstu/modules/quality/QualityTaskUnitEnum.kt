/*
 * Lists the units that task amounts are measured in, each with an integer code and a display name;
 * valuesOf maps a stored code back to its unit.
 */
package com.xh.module.taskrewardstu.modules.quality

enum class QualityTaskUnitEnum(val value: Int, val unitName: String) {
    UNIT_ARTICLES(1, "篇"),
    UNIT_SECOND(2, "秒"),
    UNIT_WORD(3, "词"),
    UNIT_MINUTE(4, "分"),
    UNIT_PART(5, "局"),
    UNIT_SHOU(6, "首");

    companion object {
        /**
         * Codes outside 1 to 6, such as 0, return UNIT_ARTICLES rather than throwing.
         */
        fun valuesOf(value: Int): QualityTaskUnitEnum {
            return when (value) {
                UNIT_ARTICLES.value -> UNIT_ARTICLES
                UNIT_SECOND.value -> UNIT_SECOND
                UNIT_WORD.value -> UNIT_WORD
                UNIT_MINUTE.value -> UNIT_MINUTE
                UNIT_PART.value -> UNIT_PART
                UNIT_SHOU.value -> UNIT_SHOU
                else -> UNIT_ARTICLES
            }
        }
    }
}
