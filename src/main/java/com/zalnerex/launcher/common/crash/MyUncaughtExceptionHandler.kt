package com.zalnerex.launcher.common.crash

import android.app.Application
import com.zalnerex.launcher.component.MyLog

/**
 * Records each uncaught crash (log and crash level) and hands it on to the handler that was in
 * place before.
 */
class MyUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {

    private var application: Application? = null
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init(application: Application) {
        this.application = application
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val detail = application?.let { CrashDetail(it) }
            detail?.uncaughtException(thread, throwable)
            MyLog.e("[Lc]::Crash", "uncaughtException(${thread.name}): ${detail?.stackTrace}", throwable)
            CrashLevelManager.levelUp()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
