package com.xh.module.taskrewardstu.event

/** The student's stars changed by push (type 2); star is the change the push carried. */
data class StarNumEvent(val star: Int)
