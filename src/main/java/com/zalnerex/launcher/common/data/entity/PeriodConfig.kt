/*
 * Pairs a weekday with a Period; selected is transient, so Gson and Java serialization skip it.
 */
package com.zalnerex.launcher.common.data.entity

/**
 * 护眼宝灰色名单时间
 */
data class PeriodConfig(val day: Int, val periods: Period, @Transient var selected: Boolean = false) {
  /**
   * Maps 1 to 7 onto Monday to Sunday labels; any other value yields an empty string.
   */
  fun dayText(): String {
      return when (day) {
        1 -> "周一"
        2 -> "周二"
        3 -> "周三"
        4 -> "周四"
        5 -> "周五"
        6 -> "周六"
        7 -> "周日"
        else -> ""
      }
    }
}
