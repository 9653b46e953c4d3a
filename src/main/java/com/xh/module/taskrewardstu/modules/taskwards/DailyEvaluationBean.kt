/*
 * Mutable data class of four integer figures with generated equals and copy.
 */
package com.xh.module.taskrewardstu.modules.taskwards

data class DailyEvaluationBean(var img: Int, var doneNumber: Int, var star: Int, var exceedNumber: Int)
