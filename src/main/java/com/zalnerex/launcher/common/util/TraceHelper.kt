package com.zalnerex.launcher.common.util

import android.os.SystemClock
import com.zalnerex.launcher.component.MyLog
import java.util.concurrent.ConcurrentHashMap

/** Measures named sections of the start-up and logs how long each took. */
object TraceHelper {
    private val starts = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun beginSection(name: String) {
        starts[name] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun endSection(name: String) {
        val start = starts.remove(name) ?: return
        MyLog.d("[Lc]::Trace", "$name: ${SystemClock.elapsedRealtime() - start}ms")
    }
}
