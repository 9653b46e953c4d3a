/*
 * Compile-time constants for the module: a page size, default item counts, the 1 to 20 bounds for
 * stock task creation, and three distinct list view-type ids, 100 to 102.
 */
package com.xh.module.taskrewardstu.const_

object ConstValues {

    /**
     * page size
     */
    const val PAGE_SIZE: Int = 20

    /**
     * 汉字听写默认个数
     */
    const val HAN_ZI_TING_XIE_COUNT: Int = 10

    /**
     * 今日事项列表默认展示的条目个数
     */
    const val DEFAULT_TASK_MATTERS_SHOW_COUNT: Int = Int.MAX_VALUE

    /**
     * 存量任务创建最少的间隔
     */
    const val MIN_TARGET_COUNT: Int = 1

    /**
     * 存量任务最大创建的间隔
     */
    const val MAX_TARGET_COUNT: Int = 20

    /**
     * 今日事项-条目
     */
    const val TASK_MATTERS_ITEM_VIEW: Int = 100

    /**
     * 今日事项-加载更多
     */
    const val TASK_MATTERS_LOAD_MORE_VIEW: Int = 101

    /**
     * 今日事项-每日打分
     */
    const val TASK_MATTERS_DAILY_EVALUATION_VIEW: Int = 102

    /**
     * Caps reward stars at 3. As a const, the value is inlined into callers at compile time.
     */
    const val MAX_REWARD_STAR_COUNT: Int = 3
}
