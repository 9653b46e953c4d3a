package com.zalnerex.launcher.common.data.entity

/**
 * 每日一言：内容、出处、日期与收藏状态
 */
data class DayWords(
    val id: Long = 0,
    val content: String? = null,     // 内容
    val source: String? = null,      // 出处
    val date: Long = 0,              // 日期
    var isCollected: Boolean = false, // 是否已收藏
    var collectionId: Long? = null,  // 收藏ID
    var updateTime: Long = 0         // 本地缓存时间
) {
    /**
     * 显示的内容
     */
    val dayWordsContent: String
        get() = content ?: ""

    /**
     * 内容与出处相同即为同一句
     */
    fun sameContent(other: DayWords?): Boolean {
        return other != null && content == other.content && source == other.source
    }
}
