package com.zalnerex.launcher.common.util

import android.content.Context
import android.os.PowerManager

/** Wake locks that light the screen or keep the CPU running. */
object WakeLockUtil {

    @JvmStatic
    @JvmOverloads
    @Suppress("DEPRECATION")
    fun newScreenWakeLock(context: Context, tag: String = "launcher:screen"): PowerManager.WakeLock? {
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return null
        return pm.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.ON_AFTER_RELEASE,
            tag
        )
    }

    @JvmStatic
    @JvmOverloads
    fun newPartialWakeLock(context: Context, tag: String = "launcher:partial"): PowerManager.WakeLock? {
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return null
        return pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)
    }

    @JvmStatic
    @JvmOverloads
    fun acquire(wakeLock: PowerManager.WakeLock?, timeout: Long = 10 * 1000L) {
        if (wakeLock != null && !wakeLock.isHeld) {
            wakeLock.acquire(timeout)
        }
    }

    @JvmStatic
    fun release(wakeLock: PowerManager.WakeLock?) {
        if (wakeLock != null && wakeLock.isHeld) {
            wakeLock.release()
        }
    }
}
