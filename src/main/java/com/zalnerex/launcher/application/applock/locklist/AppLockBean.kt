/*
 * Holds one app's lock eligibility data and its current lock state as an int code, from which the
 * lock checks and the display label are derived.
 */
package com.zalnerex.launcher.application.applock.locklist

data class AppLockBean(
    val packageName: String?,
    val appName: String?,
    val appVersionCode: Int?,
    val minCanLockVersionName: String?,
    val minCanLockVersion: Int?,

    val minCanLockAlwaysVersionName: String?,
    val minCanLockAlwaysVersion: Int?,
    var lockStatus: Int = LOCK_STATUS_NO
) {

    /**
     * True for either locked code, so LOCK_STATUS_NO or any unknown value counts as unlocked.
     */
    fun isLocked(): Boolean {
        return isLockDef() || isLockAlways()
    }

    fun isLockDef(): Boolean {
        return lockStatus == LOCK_STATUS_DEF
    }

    fun isLockAlways(): Boolean {
        return lockStatus == LOCK_STATUS_ALWAYS
    }

    /**
     * Maps 1 to the unified-lock label, 2 to the independent-lock label, and any other value to
     * the not-set label.
     */
    fun getLockDesc(): String {
        return when {
            lockStatus == LOCK_STATUS_DEF -> "统一加密"
            lockStatus == LOCK_STATUS_ALWAYS -> "独立加密"
            else -> "未设置"
        }
    }

    companion object {
        const val LOCK_STATUS_NO = 0
        const val LOCK_STATUS_DEF = 1
        const val LOCK_STATUS_ALWAYS = 2
    }

}
