package com.xh.response.calendar

import org.joda.time.LocalDate

/** 月份日历数据 */
data class MonthDate(val month: LocalDate, val dates: List<DayDate>)
