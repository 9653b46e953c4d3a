package com.xh.module.taskrewardstu.modules.main

import org.joda.time.LocalDate

/** The day's task list, as its host drives it: show another date. */
interface TaskListController {
    fun changeData(localDate: LocalDate)
    fun changeDay(localDate: LocalDate)
}
