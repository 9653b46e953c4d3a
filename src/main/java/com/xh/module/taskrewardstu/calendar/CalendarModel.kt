/*
 * Calendar display modes, each with a short label for the UI.
 */
package com.xh.module.taskrewardstu.calendar

enum class CalendarModel(val showName: String) {
    WEEK("周"),
    MONTH("月"),
    YEAR("年")
}
