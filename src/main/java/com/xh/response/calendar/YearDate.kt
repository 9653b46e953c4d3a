package com.xh.response.calendar

import org.joda.time.LocalDate

/** 年份日历数据 */
data class YearDate(val year: LocalDate, val months: List<MonthDate>)
