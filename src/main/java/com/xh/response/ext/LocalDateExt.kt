/*
 * Extension checks that compare Joda dates against today, or against another date by month or by
 * year.
 */
package com.xh.response.ext

import org.joda.time.LocalDate

/** 和当前时间要判断日期是否相等 */
fun LocalDate.isEqualNow(): Boolean {
    // Today comes from LocalDate.now(), so the result depends on the device's default time zone.
    return this.isEqual(LocalDate.now())
}

/** 判断日期是否在当前日期之前 */
fun LocalDate.isBeforeNow(): Boolean {
    return this.isBefore(LocalDate.now())
}

/** 判断日期是否在当前日期之后 */
fun LocalDate.isAfterNow(): Boolean {
    return this.isAfter(LocalDate.now())
}

/** 日期 是否相等到月 */
fun LocalDate.isEqualMonth(localDate: LocalDate): Boolean {
    // Both sides move to the first of their month, so year and month must both match: the 3rd and
    // 28th of one month give true, and the same day number a year apart gives false.
    return this.dayOfMonth().withMinimumValue().isEqual(localDate.dayOfMonth().withMinimumValue())
}

/** 日期所在月份是否在另一日期所在月份之前 */
fun LocalDate.isBeforeMonth(localDate: LocalDate): Boolean {
    return this.dayOfMonth().withMinimumValue().isBefore(localDate.dayOfMonth().withMinimumValue())
}

/** 日期所在月份是否在另一日期所在月份之后 */
fun LocalDate.isAfterMonth(localDate: LocalDate): Boolean {
    return this.dayOfMonth().withMinimumValue().isAfter(localDate.dayOfMonth().withMinimumValue())
}


fun LocalDate.isEqualYear(localDate: LocalDate): Boolean {
    return this.year == localDate.year
}

fun LocalDate.isBeforeYear(localDate: LocalDate): Boolean {
    return this.year < localDate.year
}

fun LocalDate.isAfterYear(localDate: LocalDate): Boolean {
    return this.year > localDate.year
}
