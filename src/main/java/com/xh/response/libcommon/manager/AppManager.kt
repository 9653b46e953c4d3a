package com.xh.response.libcommon.manager

import android.os.Process
import kotlin.system.exitProcess

/** Ends the app. */
object AppManager {
    /** Ends the process, and with it every open screen. */
    @JvmStatic
    fun exitApp() {
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
