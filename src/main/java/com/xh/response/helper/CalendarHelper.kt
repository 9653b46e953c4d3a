/*
 * Builds calendar data that carries lunar info. A year list is made of years, each year of twelve
 * consecutive month grids, and each month of the dates that CalendarUtil lays out, with each date
 * wrapped in a DayDate.
 */
package com.xh.response.helper

import com.necer.utils.CalendarUtil
import com.necer.utils.LunarUtil
import com.xh.response.calendar.DayDate
import com.xh.response.calendar.MonthDate
import com.xh.response.calendar.YearDate
import org.joda.time.LocalDate

object CalendarHelper {

    // 得到从起始年份到结束年份的每一年的日历
    fun getYear(form: LocalDate, end: LocalDate, weekType: Int, isAllMonthSixLine: Boolean): List<YearDate> {
        var tempDate = form
        val list = ArrayList<YearDate>()
        // This is a do-while, so at least one year is returned even when form is after end, and
        // each step adds a whole year from form's own month and day.
        do {
            list.add(getYear(tempDate, weekType, isAllMonthSixLine))
            tempDate = tempDate.plusYears(1)
        } while (tempDate.isAfter(end).not())
        return list
    }

    fun getYear(year: Int, weekType: Int, isAllMonthSixLine: Boolean): YearDate {
        val localDate = LocalDate(year, 1, 1)
        return getYear(localDate, weekType, isAllMonthSixLine)
    }

    fun getYear(year: LocalDate, weekType: Int, isAllMonthSixLine: Boolean): YearDate {
        val list = ArrayList<MonthDate>()
        for (i in 0..11) {
            // Months start at the given date, not January: a year that begins in March covers
            // March through the following February.
            val date = year.plusMonths(i)
            list.add(getMonthCalendar(date, weekType, isAllMonthSixLine))
        }
        return YearDate(year, list)
    }



    //得到要显示的日历信息
    fun getMonthCalendar(month: LocalDate, weekType: Int, isAllMonthSixLine: Boolean): MonthDate {
        val monthCalendar = CalendarUtil.getMonthCalendar(month, weekType, isAllMonthSixLine)
        return MonthDate(month, monthCalendar.map { getDayDate(it) })
    }

    fun getDayDate(localDate: LocalDate): DayDate {
        val lunar = LunarUtil.getLunar(localDate.year, localDate.monthOfYear, localDate.dayOfMonth)
        // The !! throws NullPointerException when LunarUtil returns null.
        return DayDate(localDate, lunar!!)
    }
}
