/*
 * On start it briefly acquires and releases a screen wake lock, which turns the screen on, then
 * finishes without showing any content.
 */
package com.zalnerex.launcher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalnerex.launcher.common.util.WakeLockUtil
import com.zalnerex.launcher.component.MyLog

class EmptyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyLog.d("[Lc]::MDM", "MDM调起平台, 亮屏")
        val wakeLock = WakeLockUtil.newScreenWakeLock(this)
        WakeLockUtil.acquire(wakeLock)
        WakeLockUtil.release(wakeLock)
        finish()
    }
}
