/*
 * Creates, acquires and releases Android wake locks, swallowing exceptions so callers are never
 * interrupted by them.
 */
package com.zalnerex.message.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import android.os.PowerManager.WakeLock

object WakeLockUtil {
    fun newPartialWakeLock(context: Context): WakeLock? {
        return newWakeLock(
            context,
            PowerManager.PARTIAL_WAKE_LOCK
        )
    }

    @SuppressLint("InvalidWakeLockTag")
    fun newWakeLock(context: Context, levelAndFlags: Int): WakeLock? {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        var wakeLock: WakeLock? = null
        // The tag is WakeLockUtil's class name. The result stays null when there is no power
        // service.
        if (pm != null) wakeLock = pm.newWakeLock(levelAndFlags, javaClass.name)
        return wakeLock
    }

    fun acquire(wakeLock: WakeLock?, timeOut: Long = 3000L) {
        try {
            // A timed acquire lets the system drop the lock after timeOut ms, 3000 by default,
            // even if release is never called.
            wakeLock?.acquire(timeOut)
        } catch (e: Exception) {
        }
    }

    fun release(wakeLock: WakeLock?) {
        try {
            // The isHeld check skips releasing a lock that is not held, since releasing an unheld
            // lock throws.
            if (wakeLock != null && wakeLock.isHeld) {
                wakeLock.release()
            }
        } catch (e: Exception) {
        }
    }
}
