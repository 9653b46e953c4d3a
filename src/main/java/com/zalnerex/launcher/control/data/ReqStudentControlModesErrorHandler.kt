/*
 * Logs a failed student control mode sync, rethrowing unless ignoreError is set.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.component.MyLog

internal fun handleReqStudentControlModesError(
    e: Throwable,
    ignoreError: Boolean
) {
    MyLog.w("[Lc]::Control", "同步学生管控模式数据，失败: ${e.localizedMessage}")
    if (!ignoreError) throw e
}
