package com.zalnerex.launcher.common.crash

import android.content.Context
import android.content.SharedPreferences
import com.zalnerex.launcher.component.MyLog

/**
 * The crash level: each uncaught crash raises it, a clear resets it; from SERIOUS_LEVEL on the
 * program starts in safe mode. Kept in SharedPreferences so it survives the crash.
 */
object AppCrashManager {
    private const val SP_NAME = "app_crash"
    private const val KEY_LEVEL = "crash_level"
    const val SERIOUS_LEVEL = 3

    private var sharedPreferences: SharedPreferences? = null

    @Volatile
    private var level = 0

    fun initLevel(context: Context) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        sharedPreferences = sp
        level = sp.getInt(KEY_LEVEL, 0)
        MyLog.i("[Lc]::Crash", "crash level: $level")
    }

    fun levelUp() {
        level += 1
        sharedPreferences?.edit()?.putInt(KEY_LEVEL, level)?.commit()
    }

    fun isSeriousCrash(): Boolean = level >= SERIOUS_LEVEL

    fun clear() {
        level = 0
        sharedPreferences?.edit()?.putInt(KEY_LEVEL, 0)?.apply()
    }
}
