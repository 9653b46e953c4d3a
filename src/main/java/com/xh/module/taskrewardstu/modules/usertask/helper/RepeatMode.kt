/*
 * Repeat options; callers use ordinal, because the constructor's value isn't stored.
 */
package com.xh.module.taskrewardstu.modules.usertask.helper

enum class RepeatMode(value: Int) {
    TODAY(0),
    WEEKEND(1),
    WORK_DAY(2),
    EVERY_DAY(3),
    EVERY_WEEK(4),
    EVERY_MONTH(5)
}
