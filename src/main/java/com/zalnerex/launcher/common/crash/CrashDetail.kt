/*
 * Holds one crash record. The constructor reads the package name, version code, version name and
 * app label from PackageManager. uncaughtException later fills in the thread name and id, the time
 * and the stack trace text. pid is the id of the process that builds the object.
 */
package com.zalnerex.launcher.common.crash

import android.content.Context
import android.os.Build
import android.os.Process
import com.zaze.utils.StackTraceHelper

class CrashDetail(
        context: Context
) {
    var stackTrace: String? = null
    var threadName: String? = null
    var threadId: Long = 0
    val pid: Int = Process.myPid()
    val packageName: String
    val versionCode: Long
    val versionName: String
    val appName: String
    var timeMillis: Long = 0

    init {
        packageName = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        if (packageInfo != null) {
            // longVersionCode exists from API 28, and older systems use the int versionCode
            // widened to Long.
            versionCode = if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
            versionName = packageInfo.versionName
            appName = context.packageManager.getApplicationLabel(packageInfo.applicationInfo).toString()
        } else {
            versionCode = 0
            versionName = "unKnow"
            appName = "unKnow"
        }
    }

    fun uncaughtException(thread: Thread, throwable: Throwable) {
        threadName = thread.name
        threadId = thread.id
        // When the throwable has a cause, the trace of the cause is recorded instead of the outer
        // wrapper.
        val reportedThrowable = throwable.cause ?: throwable
        timeMillis = System.currentTimeMillis()
        stackTrace = StackTraceHelper.getErrorMsg(reportedThrowable)
    }

}
