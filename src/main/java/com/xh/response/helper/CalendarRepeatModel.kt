/*
 * Each subtype of this sealed hierarchy turns a selected date and a start-to-end range into the
 * dates a repeat rule produces, and gives it a short label. Rules based on the range call
 * withFilter, which steps through the range one day at a time via withForEach and keeps the days
 * that pass a predicate. Null, JustOne and TodayModel ignore the range and return one date.
 */
package com.xh.response.helper

import org.joda.time.LocalDate

sealed class CalendarRepeatModel {

    /**
     * 从开始时间到结束时间，针对每一天进行处理
     */
    protected fun withForEach(startTime: LocalDate, endTime: LocalDate, block: (LocalDate) -> LocalDate) {
        // If the end comes before the start, the loop never runs, so withFilter returns an empty
        // list.
        if (endTime.isBefore(startTime)) {
            return
        }
        var nextTime = startTime
        // The loop stops only once the date returned by the block is after endTime, so the block
        // must return a later date or the loop never ends.
        do {
            nextTime = block.invoke(nextTime)
        } while (!nextTime.isAfter(endTime))
    }

    /**
     * 从开始时间到结束时间，所有匹配的天数
     */
    protected fun withFilter(startTime: LocalDate, endTime: LocalDate, block: (LocalDate) -> Boolean): List<LocalDate> {
        val result = arrayListOf<LocalDate>()
        withForEach(startTime, endTime) {
            if (block.invoke(it)) {
                result.add(it)
            }
            // Stepping one day at a time makes both bounds inclusive. For example, a range from
            // the 1st to the 3rd visits the 1st, 2nd and 3rd, and the 4th ends the loop.
            it.plusDays(1)
        }
        return result
    }

    /**
     * 不重复，永远就是这一天
     */
    object Null : CalendarRepeatModel() {
        /**
         * Returns the selected date even when it lies outside the range.
         */
        override fun getTime(date: LocalDate, startTime: LocalDate, endTime: LocalDate): List<LocalDate> = arrayListOf(date)

        override fun simpleName() = ""
    }

    /**
     * 只有选中的那一天
     */
    object JustOne : CalendarRepeatModel() {
        override fun getTime(date: LocalDate, startTime: LocalDate, endTime: LocalDate): List<LocalDate> = arrayListOf(date)

        override fun simpleName() = "不重复"
    }

    /**
     * 只有今天
     */
    object TodayModel : CalendarRepeatModel() {
        /**
         * Ignores all three arguments and returns the current date in the default time zone.
         */
        override fun getTime(date: LocalDate, startTime: LocalDate, endTime: LocalDate): List<LocalDate> = arrayListOf(LocalDate.now())

        override fun simpleName() = "今天"
    }

    object Weekend : CalendarRepeatModel() {

        override fun getTime(date: LocalDate, startTime: LocalDate, endTime: LocalDate): List<LocalDate> {
            return withFilter(startTime, endTime) { day: LocalDate -> CalendarRepeatHelper.isWeekEnd(day) }
        }

        override fun simpleName() = "周末"
    }

    object Weekdays : CalendarRepeatModel() {
        override fun getTime(date: LocalDate, startTime: LocalDate, endTime: LocalDate): List<LocalDate> {
            return withFilter(startTime, endTime) { day: LocalDate -> !CalendarRepeatHelper.isWeekEnd(day) }
        }

        override fun simpleName() = "工作日"
    }

    object EveryDay : CalendarRepeatModel() {
        override fun getTime(date: LocalDate, startTime: LocalDate, endTime: LocalDate) = withFilter(startTime, endTime) { true }

        override fun simpleName() = "每天"
    }

    /**
     * 每个星期几
     */
    object EveryWeek : CalendarRepeatModel() {
        /**
         * 输出每一个匹配的的天数
         */
        override fun getTime(date: LocalDate, startTime: LocalDate, endTime: LocalDate): List<LocalDate> {
            // Keeps the days that fall on the same weekday as date. For example, a Wednesday over
            // a two-week range gives two Wednesdays.
            return withFilter(startTime, endTime) { day: LocalDate -> day.dayOfWeek == date.dayOfWeek }
        }

        override fun simpleName() = "每周"
    }

    /**
     * 每个月的哪一天
     */
    object EveryMonth : CalendarRepeatModel() {
        override fun getTime(date: LocalDate, startTime: LocalDate, endTime: LocalDate): List<LocalDate> {
            // Months without that day number give nothing. For example, a date on the 31st matches
            // no day in a 30-day month.
            return withFilter(startTime, endTime) { day: LocalDate -> day.dayOfMonth == date.dayOfMonth }
        }

        override fun simpleName() = "每月"
    }

    abstract fun getTime(date: LocalDate, startTime: LocalDate, endTime: LocalDate): List<LocalDate>

    abstract fun simpleName(): String
}
