/*
 * Provides repeat-rule helpers: window objects that run from today to one year later, the fixed
 * list of repeat models, and weekday tests and labels based on Joda's dayOfWeek, where 1 is Monday
 * and 7 is Sunday.
 */
package com.xh.response.helper

import com.xh.response.month.RepeatMonthCalendar
import org.joda.time.LocalDate

object CalendarRepeatHelper{

    /** 一切都是开始于当天时间的 */
    fun createRepeatModelData(curDate:LocalDate = LocalDate.now()): RepeatMonthCalendar.RepeatModelData {
        //整体的日历的起始时间肯定是从今天开始的
        // 从今天开始，到明年的同一天结束
        val startDate = LocalDate.now()
        val curEnd = startDate.plusYears(1)
        // The window start is always today, whatever curDate is; curDate is only passed through as
        // the first argument.
        return RepeatMonthCalendar.RepeatModelData(curDate, startDate, curEnd)
    }

    fun createRepeatModelData(): RepeatMonthCalendar.RepeatModelData {
        // 从今天开始，到明年的同一天结束
        return RepeatMonthCalendar.RepeatModelData(
            LocalDate.now(),
            LocalDate.now(),
            LocalDate.now().plusYears(1)
        )
    }

    /** 全部的重复规则，开放出去 */
    fun getAllModel(): List<CalendarRepeatModel> = arrayListOf(
        CalendarRepeatModel.JustOne, CalendarRepeatModel.TodayModel,
        CalendarRepeatModel.Weekend, CalendarRepeatModel.Weekdays,
        CalendarRepeatModel.EveryDay, CalendarRepeatModel.EveryWeek,
        CalendarRepeatModel.EveryMonth)

    fun isWeekEnd(date: LocalDate): Boolean {
        val dayOfWeek = date.dayOfWeek
        return dayOfWeek == 7 || dayOfWeek == 6
    }

    fun logTime(date: LocalDate, withWeek: Boolean = false): String {
        // Without withWeek the pattern leaves a trailing space. With it, Joda copies the Chinese
        // weekday text as literal characters after the date.
        return date.toString("yyyy-MM-dd ${if (withWeek) getWeekText(date) else ""}")
    }
    fun getWeekText(date: LocalDate): String {
        return when (date.dayOfWeek) {
            1 -> "星期一"
            2 -> "星期二"
            3 -> "星期三"
            4 -> "星期四"
            5 -> "星期五"
            7 -> "星期日"
            else -> "星期六"
        }
    }
}
