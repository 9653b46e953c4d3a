/*
 * Ties a task id to a log zip path and a directory path. logUrl is the only mutable field and
 * starts as null.
 */
package com.zalnerex.launcher.common.data.entity

data class LogZipPathData(
    val taskId: Long,
    val zipFilePath: String,
    val dirFilePath: String,
    var logUrl: String? = null
) {
    override fun toString(): String {
        return "LogZipPathData(taskId=$taskId, zipFilePath='$zipFilePath', dirFilePath='$dirFilePath', logUrl=$logUrl)"
    }
}
