/*
 * Serves the AppLockModel contract by forwarding each call unchanged to one of two data sources.
 * Passwords, lock lists, fail counts and CPVDAppData switches go to the local file-backed source,
 * and only the supported-app query goes to the remote source. No state is held here beyond the two
 * sources, and no call adds checks, caching or threading around them.
 */
package com.zalnerex.launcher.application.applock.locklist

import com.zalnerex.launcher.common.model.AppLockModel
import com.zaze.utils.ZCallback

class AppLockModelImpl : AppLockModel {
    private val appLockRemoteDataSource = AppLockRemoteDataSource()
    /**
     * Each instance creates its own local source; that source keeps no data in memory and reads
     * files on every call, so separate instances see the same stored state.
     */
    private val appLockLocalDataSource = AppLockLocalDataSource()
    override fun settingAppLockPassword(password: String) = appLockLocalDataSource.settingAppLockPassword(password)

    override val isHadAppLock: Boolean get() = appLockLocalDataSource.isHadAppLock()

    override fun refreshGlobalAppLockStatus(isNeedUnlock: Boolean) = appLockLocalDataSource.refreshGlobalAppLockStatus(isNeedUnlock)

    override fun getAppLockedAlwaysStatus(packageName: String): Boolean = appLockLocalDataSource.getAppLockedAlwaysStatus(packageName)

    override fun refreshAppLockAlwaysStatus(isNeedUnlock: Boolean, packageName: String) = appLockLocalDataSource.refreshAppLockAlwaysStatus(isNeedUnlock, packageName)

    override fun refreshAppsLockAlwaysStatus(isNeedUnlock: Boolean) = appLockLocalDataSource.refreshAppsLockAlwaysStatus(isNeedUnlock)

    override fun verifyAppLockPassword(password: String, isRecordError: Boolean): Pair<Boolean, Int> = appLockLocalDataSource.verifyAppLockPassword(password, isRecordError)

    override fun getVerifyContinuousFailNum(): Int = appLockLocalDataSource.getVerifyContinuousFailNum()

    override fun clearAppLockPassword() = appLockLocalDataSource.clearAppLockPassword()

    override fun readAppLockList(): MutableSet<String> = appLockLocalDataSource.readAppLockList()
    override fun addAppLockList(packageName: String) = appLockLocalDataSource.addAppLockList(packageName)

    override fun removeAppLockList(packageName: String) = appLockLocalDataSource.removeAppLockList(packageName)

    override fun readAlwaysAppLockList(): MutableSet<String> = appLockLocalDataSource.readAlwaysAppLockList()

    override fun addAlwaysVerifyAppLockList(packageName: String) = appLockLocalDataSource.addAlwaysVerifyAppLockList(packageName)

    override fun removeAlwaysVerifyAppLockList(packageName: String) = appLockLocalDataSource.removeAlwaysVerifyAppLockList(packageName)

    override fun refreshUserApplockInfo() = appLockLocalDataSource.refreshUserApplockInfo()

    /**
     * The only call answered remotely; its result arrives through the callback rather than as a
     * return value.
     */
    override fun reqCanUseAppLockList(callback: ZCallback<String>) = appLockRemoteDataSource.reqCanUseAppLockList(callback)

}
