/*
 * Holds one page of day-word history in the shape of a paged response: the items plus page flags
 * and counts. Every default describes an empty single page. isReset is the only mutable field, and
 * toString prints it too.
 */
package com.zalnerex.launcher.common.data.entity

data class DayWordsHistory(
    val content: List<DayWords>? = emptyList(),   // 内容
    val empty: Boolean = true,                // 没有内容
    val first: Boolean = true,                // 第一页
    val last: Boolean = true,                // 最后一页
    val number: Int = 0,
    val numberOfElements: Int = 0,
    val size: Int = 0,
    val totalElements: Int = 0,
    val totalPages: Int = 0,
    var isReset: Boolean = false
) {
    override fun toString(): String {
        return "DayWordsHistory(content=$content, empty=$empty, first=$first, last=$last, number=$number, numberOfElements=$numberOfElements, size=$size, totalElements=$totalElements, totalPages=$totalPages, isReset=$isReset)"
    }


}
