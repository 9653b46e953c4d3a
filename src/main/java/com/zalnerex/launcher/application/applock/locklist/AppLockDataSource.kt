/*
 * Declares the contract for app-lock data in two parts: a remote source that delivers the
 * lockable-app list as a string through a callback, and a local source that handles the password,
 * the two package sets and lock state.
 */
package com.zalnerex.launcher.application.applock.locklist

import com.zaze.utils.ZCallback

interface AppLockDataSource {

    interface Remote {
        fun reqCanUseAppLockList(callback: ZCallback<String>)
    }

    interface Local {

        fun settingAppLockPassword(password: String)
        fun clearAppLockPassword()

        /**
         * Returns whether the password matched, paired with an Int whose meaning the
         * implementation defines.
         */
        fun verifyAppLockPassword(password: String, isRecordError: Boolean): Pair<Boolean, Int>

        fun getVerifyContinuousFailNum(): Int

        fun refreshUserApplockInfo()

        /**
         * The normal and always-verify package sets are kept apart, and each has its own add and
         * remove pair.
         */
        fun readAppLockList(): Set<String>

        fun readAlwaysAppLockList(): Set<String>

        fun addAppLockList(packageName: String)

        fun removeAppLockList(packageName: String)

        fun addAlwaysVerifyAppLockList(packageName: String)

        fun removeAlwaysVerifyAppLockList(packageName: String)

        fun refreshAppsLockAlwaysStatus(isNeedUnlock: Boolean)

        fun getAppLockedAlwaysStatus(packageName: String): Boolean

        fun refreshAppLockAlwaysStatus(isNeedUnlock: Boolean, packageName: String)

        fun refreshGlobalAppLockStatus(isNeedUnlock: Boolean)

        fun isHadAppLock(): Boolean
    }
}
