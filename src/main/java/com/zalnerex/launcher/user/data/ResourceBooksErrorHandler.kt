/*
 * Logs a resource-book fetch failure as a warning, then rethrows it unchanged.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.component.MyLog

fun logResourceBooksError(e: Throwable) {
    MyLog.w("[Lc]::", "获取用户资源书本信息错误：${e.localizedMessage}")
    throw e
}
