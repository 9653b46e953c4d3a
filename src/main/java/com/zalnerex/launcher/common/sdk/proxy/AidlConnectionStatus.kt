package com.zalnerex.launcher.common.sdk.proxy

import android.os.SystemClock

/**
 * State of an AIDL binding: 0 none, 1 connecting, 2 connected, 3 failed. A connection still
 * pending after timeout ms no longer counts as connecting, so it may be tried again.
 */
class AidlConnectionStatus(private val timeout: Long) {

    @Volatile
    var mCurrentStatus: Int = 0

    @Volatile
    private var startTime = 0L

    fun isConnecting(): Boolean = mCurrentStatus == 1 && SystemClock.elapsedRealtime() - startTime < timeout

    fun connectionStart() {
        startTime = SystemClock.elapsedRealtime()
        mCurrentStatus = 1
    }

    fun connectionSuccess() {
        mCurrentStatus = 2
    }
}
