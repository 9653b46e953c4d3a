/*
 * Decides whether the calling process is the app's main process by looking for its pid, paired
 * with the application's configured process name, among the running processes that ActivityManager
 * reports. Any exception along the way yields false.
 */
package com.xh.module.taskrewardstu.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProgressUtils {
    fun isMainProcess(context: Context): Boolean {
        return runCatching {
            isPidOfProcessName(context, Process.myPid(), getMainProcessName(context))
        }.getOrDefault(false)
    }

    fun isPidOfProcessName(context: Context, pid: Int, pName: String?): Boolean {
        // A null name, as when getMainProcessName fails, never matches.
        if (pName == null) return false
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses
            ?.firstOrNull { it.pid == pid && it.processName == pName }
            ?.let { true } ?: false
    }

    fun getMainProcessName(context: Context): String? {
        return runCatching {
            context.packageManager.getApplicationInfo(context.packageName, 0).processName
        }.getOrNull()
    }
}
