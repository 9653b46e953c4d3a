/*
 * Declares the app password-lock contract. It keeps two package-name sets: the global lock set and
 * an always-verify set that asks for the password on every launch. Each add or remove call changes
 * one set. The refresh calls set the lock status for one package, for all apps, or globally.
 * Password handling covers setting, verifying with a remaining-attempt count, and clearing.
 */
package com.zalnerex.launcher.common.model

import com.zaze.utils.ZCallback

/**
 * log: 应用密码锁模块
 *
 */
interface AppLockModel {

    val isHadAppLock: Boolean

    /**
     * 要加锁的应用集合 (全局锁集合)
     */
    fun readAppLockList(): Set<String>

    /**
     * 要加锁的应用集合(每次打开密码都验证的集合)
     */
    fun readAlwaysAppLockList(): Set<String>

    /**
     * 修改单个应用加锁状态（全局锁）
     * */
    fun refreshAppLockAlwaysStatus(isNeedUnlock: Boolean, packageName: String)

    /**
     * 修改应用加锁状态（每次打开密码都验证）
     * */

    fun refreshAppsLockAlwaysStatus(isNeedUnlock: Boolean)

    /**
     * 全部应用加锁，选择全部时，默认全局加锁
     * */
    fun refreshGlobalAppLockStatus(isNeedUnlock: Boolean)

    /**
     * 单个应用锁的状态
     * */
    fun getAppLockedAlwaysStatus(packageName: String): Boolean

    /**
     * 将要加锁的应用加入列表
     */
    fun addAppLockList(packageName: String)

    /**
     * 将要加锁的应用列表每次均要验证密码
     */
    fun addAlwaysVerifyAppLockList(packageName: String)

    /**
     * 将要解锁的应用从列表删除
     */
    fun removeAppLockList(packageName: String)

    /**
     * 将要解锁的应用从列表删除
     */
    fun removeAlwaysVerifyAppLockList(packageName: String)

    /**
     * 设置密码
     */
    fun settingAppLockPassword(password: String)

    /**
     * 验证密码
     * 返回:
     *      - 是否成功
     *      - 未成功时(密码错误)，还可以重新尝试几次
     *
     */
    fun verifyAppLockPassword(password: String, isRecordError: Boolean = true): Pair<Boolean, Int>

    /**
     * 获取当前还可以尝试验证多少次密码
     *
     */
    fun getVerifyContinuousFailNum(): Int


    /**
     * 清除密码
     */
    fun clearAppLockPassword()

    /**
     * Reports the server result through a ZCallback<String> instead of a return value.
     */
    fun reqCanUseAppLockList(callback: ZCallback<String>)


    fun refreshUserApplockInfo()
}
