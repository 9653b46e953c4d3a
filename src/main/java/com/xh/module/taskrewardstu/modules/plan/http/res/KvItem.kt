package com.xh.module.taskrewardstu.modules.plan.http.res

/** One requirement of a plan: its text (key) and whether it is done (value "1"). */
data class KvItem(
    val key: String? = null,
    val value: String? = null
)
