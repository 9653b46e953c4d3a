/*
 * Runs two user checks on the device and records findings in the shared CheckResult.
 * detectMainUser compares the hashCode of this process's UserHandle to 0. detectMultiUser maps ids
 * 0 to 1000 through getUserSerialNumber and counts the distinct non-negative results. Each failing
 * check adds one error, so a caller can run either or both and then read result. Results
 * accumulate across calls until result.clear() is called.
 */
package com.zalnerex.launcher.compat.crack

import android.content.Context
import android.os.Build
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import com.zalnerex.launcher.component.MdmLog

class MultiUserChecker(private val context: Context) {

    /**
     * Shared by both detect methods; errors from repeated calls add up.
     */
    val result: CheckResult = CheckResult()


    fun detectMainUser() {
        var isMainUser = true
        // Below API 17 the flag stays true, so no error is recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val myHandle = Process.myUserHandle()
            isMainUser = myHandle.hashCode() == 0
        } else {
            MdmLog.i("[Lc]::", "当前系统不支持获取多用户状态:" + Build.VERSION.SDK_INT)
        }
        MdmLog.i("[Lc]::", "检测当前是否是主用户: $isMainUser")
        if (!isMainUser) {
            result.addError("$TAG current user is not main user!!")
        }
    }

    fun detectMultiUser() {
        val userHandleSet = HashSet<Int>()

        // The range is inclusive, so 1001 ids are tried; negative results mark failures and are
        // skipped.
        for (i in 0..1000) {
            val userHandle = getUserSerialNumber(i)
            if (userHandle >= 0)
                userHandleSet.add(userHandle)
        }

        // A single distinct value, or none, adds no error.
        if (userHandleSet.size > 1) {
            result.addError("$TAG current device has ${userHandleSet.size} user!!")
        }
    }

    private fun getUserSerialNumber(uid: Int): Int {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val handle = UserHandle.getUserHandleForUid(uid)
                // On API 24 and later the id is passed to getUserHandleForUid and the handle's
                // hashCode is returned.
                return handle?.hashCode() ?: -1
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On API 17 to 23 UserManager.getUserSerialNumber is looked up and invoked through
                // reflection with the id.
                val method = UserManager::class.java.getMethod("getUserSerialNumber",
                        Int::class.javaPrimitiveType!!)
                return method.invoke(userManager, uid) as Int
            }
        } catch (t: Throwable) {
            // Any throwable, including a null userManager or a failed cast, is logged and falls
            // through to -1.
            MdmLog.e("[Lc]::Error", "getUserHandleForUid", t)
        }

        // Also reached on API levels below 17.
        return -1
    }

    private val userManager: UserManager?
        get() = context.getSystemService(Context.USER_SERVICE) as UserManager?

    companion object {
        const val TAG = "MultiUserChecker"
    }
}
