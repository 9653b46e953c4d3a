/*
 * Maps each day in a fixed run of consecutive days to a label background drawable and its
 * lunar-calendar name. The companion holds a lookup keyed by each entry's day-start millis.
 * getSpringLabel normalises a timestamp to its day start, rejects it when it falls outside the
 * first and last entries, and then looks it up in that map.
 */
package com.zalnerex.launcher.data.spring

import com.zalnerex.launcher.data.cache.R
import com.zalnerex.launcher.data.util.DayUtils
import com.zaze.utils.date.DateUtil

enum class SpringLabel(
    val year: Int,
    val month: Int,
    val day: Int,
    val bg: Int,
    val luna: String,
) {
    SPRING_2023_1_21(2023, 1, 21, R.drawable.bg_spring_label_0121, "除夕"),

    SPRING_2023_1_22(2023, 1, 22, R.drawable.bg_spring_label_0122, "春节"),

    SPRING_2023_1_23(2023, 1, 23, R.drawable.bg_spring_label_0123, "正月初二"),

    SPRING_2023_1_24(2023, 1, 24, R.drawable.bg_spring_label_0124, "正月初三"),

    SPRING_2023_1_25(2023, 1, 25, R.drawable.bg_spring_label_0125, "正月初四"),

    SPRING_2023_1_26(2023, 1, 26, R.drawable.bg_spring_label_0126, "正月初五"),

    SPRING_2023_1_27(2023, 1, 27, R.drawable.bg_spring_label_0127, "正月初六"),

    SPRING_2023_1_28(2023, 1, 28, R.drawable.bg_spring_label_0128, "正月初七"),

    SPRING_2023_1_29(2023, 1, 29, R.drawable.bg_spring_label_0129, "正月初八"),

    SPRING_2023_1_30(2023, 1, 30, R.drawable.bg_spring_label_0130, "正月初九"),

    SPRING_2023_1_31(2023, 1, 31, R.drawable.bg_spring_label_0131, "正月初十"),

    SPRING_2023_2_1(2023, 2, 1, R.drawable.bg_spring_label_0201, "正月十一"),

    SPRING_2023_2_2(2023, 2, 2, R.drawable.bg_spring_label_0202, "正月十二"),

    SPRING_2023_2_3(2023, 2, 3, R.drawable.bg_spring_label_0203, "正月十三"),

    SPRING_2023_2_4(2023, 2, 4, R.drawable.bg_spring_label_0204, "正月十四"),

    SPRING_2023_2_5(2023, 2, 5, R.drawable.bg_spring_label_0205, "元宵节");

    fun dayStart() = DayUtils.getDayStart(year, month, day)

    companion object {
        // Built once, on first access. Keys come from DayUtils.getDayStart, so a lookup only finds
        // an entry when DateUtil.getDayStart in getSpringLabel yields the same millis for that
        // day.
        private val springMaps: Map<Long, SpringLabel> by lazy {
            val springs = values()
            val maps = LinkedHashMap<Long, SpringLabel>(maxOf(springs.size, 16))
            for (spring in springs) {
                maps[spring.dayStart()] = spring
            }
            maps
        }

        /**
         * 获取春节标签
         *
         * @return 春节标签信息
         */
        fun getSpringLabel(timeMillis: Long = System.currentTimeMillis()): SpringLabel? {
            val dayStart = DateUtil.getDayStart(timeMillis)
            // Times outside the run return null without touching the map. For example, any
            // timestamp during the fifth listed day normalises to that day's start and returns
            // SPRING_2023_1_25.
            if (dayStart < SPRING_2023_1_21.dayStart() || dayStart > SPRING_2023_2_5.dayStart()) {
                return null
            }
            return springMaps[dayStart]
        }
    }

}
