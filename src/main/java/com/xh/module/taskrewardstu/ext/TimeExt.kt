/*
 * Formats Joda LocalDate values and millisecond timestamps as Chinese month-day strings, tagging
 * dates near today as yesterday, today, tomorrow or the day after. It also converts between
 * LocalDate collections and epoch milliseconds. Timestamps go through LocalDate, so the default
 * time zone decides which day they fall on.
 */
package com.xh.module.taskrewardstu.ext

import com.xh.response.libcommon.extension.isDayAfterTomorrow
import com.xh.response.libcommon.extension.isThisYear
import com.xh.response.libcommon.extension.isToday
import com.xh.response.libcommon.extension.isTomorrow
import com.xh.response.libcommon.extension.isYesterday
import org.joda.time.LocalDate

/**
 * 时间扩展
 */

/**
 * 返回日期字符串，相对日期后面带（昨天/今天/明天/后天）
 */
fun List<LocalDate>.toStringDate(): String {
    // Joins at most the first ten dates with "、". Month and day are not padded, so March 5 becomes
    // 3月5日, and the tags use ASCII parentheses, unlike the single-date version below.
    return StringBuilder().also { stringBuilder ->
        this.asSequence()
            .take(10) //最多显示10项
            .forEachIndexed { index, localDate ->
                if (index != 0) {
                    stringBuilder
                        .append("、")
                }
                stringBuilder.apply {
                    append(localDate.monthOfYear)
                        .append("月")
                        .append(localDate.dayOfMonth)
                        .append("日")
                    // Dates outside the range from yesterday to the day after tomorrow get no tag.
                    when {
                        localDate.isYesterday() -> {
                            append("(昨天)")
                        }
                        localDate.isToday() -> {
                            append("(今天)")
                        }
                        localDate.isTomorrow() -> {
                            append("(明天)")
                        }
                        localDate.isDayAfterTomorrow() -> {
                            append("(后天)")
                        }
                    }
                }
            }
    }.toString()
}

/**
 * 毫秒时间戳转日期字符串
 */
fun Long.toStringDate(): String {
    return LocalDate(this).toStringDate()
}

fun LocalDate.toStringDate(): String {
    // The year appears only when isThisYear is false, and fields are zero-padded, so 2020-03-05 in
    // another year becomes 2020年03月05日.
    return if (this.isThisYear()) {
        toString("MM月dd日")
    } else {
        toString("yyyy年MM月dd日")
    }.run {
        // Tags here use full-width parentheses.
        when {
            this@toStringDate.isYesterday() -> {
                this + "（昨天）"
            }
            this@toStringDate.isToday() -> this + "（今天）"
            this@toStringDate.isTomorrow() -> this + "（明天）"
            this@toStringDate.isDayAfterTomorrow() -> this + "（后天）"
            else -> this
        }
    }
}

/**
 * There is no zero padding, so March 5 becomes 3月5日.
 */
fun Long.formatMillisecondToMonthDay(): String {
    LocalDate(this).let { localDate ->
        return "${localDate.monthOfYear}月${localDate.dayOfMonth}日"
    }
}

fun Collection<LocalDate>.formatLocalDates(): List<Long> {
    mutableListOf<Long>().run {
        this@formatLocalDates.forEach {
            // toDate() gives midnight at the start of the day in the default time zone.
            add(it.toDate().time)
        }
        return this
    }
}

/**
 * A null input gives null, and an empty collection gives an empty list.
 */
fun Collection<Long>?.formatToLocalDates(): List<LocalDate>? {
    if (this == null) {
        return null
    }
    mutableListOf<LocalDate>().run {
        this@formatToLocalDates.forEach {
            add(LocalDate(it))
        }
        return this
    }
}

/**
 * 比较两个日期是否位于同一周
 */
fun LocalDate.isEqualWeek(localDate: LocalDate): Boolean {
    // The week-year must match too, since 2018-12-31 falls in week 1 of week-year 2019, and
    // 2020-12-31 and 2021-01-01 share week 53 of 2020.
    return this.weekyear == localDate.weekyear && this.weekOfWeekyear == localDate.weekOfWeekyear
}
