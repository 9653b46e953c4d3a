/*
 * Writes an error record to the file at filePath from inside a task passed to
 * ThreadPlugins.runInLogThread. The record is a timestamp, the app version code, the process id,
 * the message and the throwable's stack text, handed to FileUtil.writeToFile together with 10 *
 * 1024 * 1024L.
 */
package com.zalnerex.launcher.common.error

import android.os.Process
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.FileUtil
import com.zaze.utils.StackTraceHelper
import com.zaze.utils.date.DateUtil
import java.io.File

class DumpExceptionHandler (val filePath: String) : ThrowableHandler {
    override fun handleException(message: String, tr: Throwable?) {
        ThreadPlugins.runInLogThread(Runnable {
            val timeStr = DateUtil.timeMillisToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            val versionCode = " ${BaseApplication.getInstance().versionCode}:(${Process.myPid()}) $message"
            val exception = " ${StackTraceHelper.getErrorMsg(tr)}\n"
            val file = File(filePath)
            // The string has the form "yyyy-MM-dd HH:mm:ss 123:(4567) msg <stack>" followed by a
            // newline.
            val s = timeStr + versionCode + exception
            FileUtil.writeToFile(file, s, 10 * 1024 * 1024L)
        })
    }
}
