/*
 * Stores a per-user app-lock password, lock lists and failed-attempt counts in plain text files
 * under a keep directory split by environment mode. It mirrors lock switches into CPVDAppData,
 * keyed by the signed-in user id. Every operation reads the current user from SessionData on each
 * call, so results follow whichever user is active at that moment. Mutating methods load the whole
 * file into a set or map, change one entry, overwrite the file, then push the matching status to
 * CPVDAppData. File errors are caught and logged, so reads return empty or partial results instead
 * of throwing.
 */
package com.zalnerex.launcher.application.applock.locklist

import com.xh.xhcore.common.http.archi.MD5Util
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.provider.core.db.CPVDAppData
import com.zaze.utils.FileUtil
import com.zaze.utils.date.DateUtil
import java.io.File
import java.io.FileWriter

class AppLockLocalDataSource : AppLockDataSource.Local {
    /**
     * Root for all app-lock files; because it includes the environment mode, each mode keeps its
     * own passwords, lists and counters.
     */
    private val appLocksDir = "${FilePath.KEEP_DIR}/${Configuration.getEnvironmentMode()}/appLocks"
    private val appLocksPasswordPath = "$appLocksDir/password"
    /**
     * One file shared by all users, with one line per user in the form user&&dayStart&&count.
     */
    private val appLocksFailPath = "$appLocksDir/fail"
    /**
     * Holds one file per user id, listing the packages that need their own separate verification.
     */
    private val appLocksAlwaysDir = "$appLocksDir/always"
    /**
     * Re-evaluated on every access and never cached, so the files used change as soon as
     * SessionData reports another user.
     */
    private val userKey: String
        get() = userLongKey.toString()
    private val userLongKey: Long
        get() = SessionData.getUserId()

    override fun settingAppLockPassword(password: String) {
        // The password file holds every user's entry, so the whole map is loaded and rewritten;
        // writing only the current user would drop the others.
        val users = readAllUsersAppLockPassword()
        users[userKey] = MD5Util.encode(password)
        writeAppLockConfig(users)
        // The global lock switch for this user is turned on only after the password has been
        // stored.
        refreshGlobalAppLockStatus(true)
        MyLog.i("[Lc]::App", "设置应用锁密码")
    }

    /**
     * True only when the password file has a valid line for the current user; an unreadable file
     * counts as no lock.
     */
    override fun isHadAppLock(): Boolean = readAllUsersAppLockPassword().keys.contains(userKey)

    /**
     * 刷新应用锁的开关状态。
     */
    override fun refreshGlobalAppLockStatus(isNeedUnlock: Boolean) {
        CPVDAppData.updateGlobalAppLockedStatus(userLongKey, isNeedUnlock)
        MyLog.i("[Lc]::App", "更新应用锁全局状态 : $isNeedUnlock")
    }

    override fun getAppLockedAlwaysStatus(packageName: String): Boolean =
        CPVDAppData.getAppLockedAlwaysStatus(userLongKey, packageName)

    /**
     * 刷新单个应用的应用锁开关状态。
     */
    override fun refreshAppLockAlwaysStatus(isNeedUnlock: Boolean, packageName: String) {
        CPVDAppData.updateAppLockAlwaysStatus(userLongKey, packageName, isNeedUnlock)
        MyLog.i("[Lc]::App", "更新$packageName 独立密码锁状态 : $isNeedUnlock")
    }

    /**
     * 刷新全部添加的应用的应用锁开关状态。
     */
    override fun refreshAppsLockAlwaysStatus(isNeedUnlock: Boolean) {
        // Each package in the independent list gets the same flag as a string, e.g. {a, b} with
        // true becomes a→"true", b→"true"; packages in the plain list are not touched.
        CPVDAppData.updateAppsLockAlwaysStatus(userLongKey, readAlwaysAppLockList().associateWith {
            isNeedUnlock.toString()
        })
    }

    override fun verifyAppLockPassword(password: String, isRecordError: Boolean): Pair<Boolean, Int> {
        // When the user has no stored password the lookup is null and never equals the hash, so
        // verification fails.
        val result = readAllUsersAppLockPassword()[userKey] == MD5Util.encode(password)
        // Only recording mode touches the fail file: success resets the count to 0, and failure
        // stores previous+1, e.g. a stored 2 for today becomes 3 and (false, 3) is returned.
        // Without recording the pair carries 0 and the counter is left as it is.
        return if (isRecordError) {
            if (result) {
                writeAppLockFail(0)
                true to 0
            } else {
                val failNum = getVerifyContinuousFailNum() + 1
                writeAppLockFail(failNum)
                false to failNum
            }
        } else {
            result to 0
        }.apply {
            MyLog.i("[Lc]::App", "校验应用锁密码,result = $this")
        }
    }

    /**
     * Counts recorded on an earlier day are read back as 0, so this is the run of failures for
     * today only.
     */
    override fun getVerifyContinuousFailNum(): Int = readAppLockFail()[userKey] ?: 0

    override fun clearAppLockPassword() {
        val oldAppLockInfo = readAllUsersAppLockPassword()
        // Only the current user's entry is removed; other users keep their passwords when the map
        // is written back below.
        oldAppLockInfo.remove(userKey)
        clearAppLockList()
        clearAlwaysAppLockList()
        writeAppLockConfig(oldAppLockInfo)
        MyLog.i("[Lc]::App", "关闭应用锁")
    }

    override fun readAppLockList(): MutableSet<String> {
        val result = HashSet<String>()
        try {
            // The list path is appLocksDir with the user id appended directly, not a file inside
            // that directory; writeAppLockList and clearAppLockList build the same path and must
            // stay in step.
            val appLocksInfo = File("$appLocksDir${userKey}")
            if (!appLocksInfo.exists()) {
                return result
            }
            appLocksInfo.readLines().forEach {
                if (it.isNotEmpty()) {
                    result.add(it)
                }
            }
        } catch (e: Exception) {
            MyLog.w("[Lc]::App", "读取应用锁异常${e.stackTrace}")
        }
        return result
    }

    override fun addAppLockList(packageName: String) {
        // Because the list is a set, adding a package already present leaves the file content
        // unchanged, though CPVDAppData is still updated.
        val oldList = readAppLockList()
        oldList.add(packageName)
        writeAppLockList(oldList)
        CPVDAppData.updateAppLockStatus(userLongKey, packageName, true)
        MyLog.i("[Lc]::App", "添加应用锁：packageName = $packageName")
    }

    override fun removeAppLockList(packageName: String) {
        val oldList = readAppLockList()
        oldList.remove(packageName)
        writeAppLockList(oldList)
        CPVDAppData.updateAppLockStatus(userLongKey, packageName, false)
        MyLog.i("[Lc]::App", "移除应用锁：packageName = $packageName")
    }

    override fun readAlwaysAppLockList(): MutableSet<String> {
        val result = HashSet<String>()
        try {
            // Unlike the plain list, this file sits inside the always directory and is named by
            // the user id alone.
            val appLocksInfo = File("$appLocksAlwaysDir", userKey)
            if (!appLocksInfo.exists()) {
                return result
            }
            appLocksInfo.readLines().forEach {
                if (it.isNotEmpty()) {
                    result.add(it)
                }
            }
        } catch (e: Exception) {
            MyLog.w("[Lc]::App", "读取“独立加密”应用锁异常${e.stackTrace}")
        }
        return result
    }

    override fun addAlwaysVerifyAppLockList(packageName: String) {
        val oldList = readAlwaysAppLockList()
        oldList.add(packageName)
        writeAlwaysAppLockList(oldList)
        CPVDAppData.updateAppLockAlwaysStatus(userLongKey, packageName, true)
        MyLog.i("[Lc]::App", "添加“独立加密”应用锁：packageName = $packageName")
    }

    override fun removeAlwaysVerifyAppLockList(packageName: String) {
        val oldList = readAlwaysAppLockList()
        oldList.remove(packageName)
        writeAlwaysAppLockList(oldList)
        CPVDAppData.updateAppLockAlwaysStatus(userLongKey, packageName, false)
        MyLog.i("[Lc]::App", "移除“独立加密”应用锁：packageName = $packageName")
    }

    override fun refreshUserApplockInfo() {
        // Only in debug mode are the user's per-app lock flags in CPVDAppData rebuilt from the
        // plain list file, with every listed package set to "true".
        if (Permission.isDebugMode()) {
            // Saved before the clear and written back afterwards, so the global switch ends as it
            // was before the rebuild.
            val status = CPVDAppData.getGlobalAppLockedStatus(userLongKey)
            CPVDAppData.clearAllAppLockedStatus(userLongKey)
            CPVDAppData.updateAppsLockStatus(userLongKey,
                readAppLockList().associateWith { "true" })
            CPVDAppData.updateGlobalAppLockedStatus(userLongKey, status)
            MyLog.i("[Lc]::App", "刷新CPVD应用锁信息")
        }
    }

    /**
     * 返回的结果 user:md5 键值对
     */
    private fun readAllUsersAppLockPassword(): HashMap<String, String> {
        val result = HashMap<String, String>()
        try {
            val appLocksInfo = File(appLocksPasswordPath)
            if (!appLocksInfo.exists()) {
                return result
            }
            appLocksInfo.readLines().forEach {
                if (it.isNotEmpty()) {
                    // Lines are user&&md5; a line without exactly two non-empty parts is skipped,
                    // and when a user appears twice the later line wins.
                    val userAndPassword = it.split("&&")
                    if (userAndPassword.size == 2 && userAndPassword[0].isNotEmpty() && userAndPassword[1].isNotEmpty()) {
                        result[userAndPassword[0]] = userAndPassword[1]
                    }
                }
            }
        } catch (e: Exception) {
            MyLog.w("[Lc]::App", "读取应用锁密码出错${e.stackTrace}")
        }
        return result
    }

    /**
     * 覆盖原有应用锁信息
     */
    private fun writeAppLockConfig(usersAppLockPassword: HashMap<String, String>) {
        try {
            val appLocksInfo = File(appLocksPasswordPath)
            FileUtil.createFileNotExists(appLocksInfo.absolutePath)
            // false means overwrite, so the map passed in must contain every user whose password
            // should be kept.
            FileWriter(appLocksInfo, false).apply {
                usersAppLockPassword.entries.forEach {
                    //设置应用锁格式：user&&passwordMD5
                    append(it.key).append("&&").append(it.value).append("\n")
                }
                close()
            }
        } catch (e: Exception) {
            MyLog.w("[Lc]::App", "写应用锁密码出错${e.stackTrace}")
        }
    }

    /**
     * 覆盖原有应用锁列表
     */
    private fun writeAppLockList(packageNames: MutableSet<String>) {
        try {
            val appLocksInfo = File("$appLocksDir${userKey}")
            FileUtil.createFileNotExists(appLocksInfo.absolutePath)
            // FileWriter without an append flag truncates, so the set passed in replaces the whole
            // list.
            FileWriter(appLocksInfo).apply {
                packageNames.forEach {
                    //设置应用锁格式
                    append(it).append("\n")
                }
                close()
            }
            MyLog.i("[Lc]::App", "写应用锁列表成功$packageNames")
        } catch (e: Exception) {
            MyLog.w("[Lc]::App", "写应用锁列表异常${e.stackTrace}")
        }
    }

    /**
     * 覆盖原有“独立加密”应用锁列表
     */
    private fun writeAlwaysAppLockList(packageNames: MutableSet<String>) {
        try {
            val appLocksInfo = File(appLocksAlwaysDir, userKey)
            FileUtil.createFileNotExists(appLocksInfo.absolutePath)
            FileWriter(appLocksInfo).apply {
                packageNames.forEach {
                    //设置应用锁格式
                    append(it).append("\n")
                }
                close()
            }
            MyLog.i("[Lc]::App", "写“独立加密”应用锁列表成功$packageNames")
        } catch (e: Exception) {
            MyLog.w("[Lc]::App", "写“独立加密”应用锁列表异常${e.stackTrace}")
        }
    }

    private fun clearAppLockList(): Boolean {
        val appLocksFile = File(appLocksDir + userKey)
        // CPVDAppData is cleared only when the list file exists; with no file nothing is touched
        // and true is returned.
        if (appLocksFile.exists()) {
            CPVDAppData.clearAllAppLockedStatus(userLongKey)
            return appLocksFile.delete()
        }
        return true
    }

    private fun clearAlwaysAppLockList(): Boolean {
        val appLocksFile = File(appLocksAlwaysDir, userKey)
        if (appLocksFile.exists()) {
            CPVDAppData.clearAllAppLockedAlwaysStatus(userLongKey)
            return appLocksFile.delete()
        }
        return true
    }

    /**
     * 读取连续验证失败次数，记录格式：user&&当天起始时间戳&&num，非当天的记录按0计。
     *
     * @return User - num
     */
    private fun readAppLockFail(): HashMap<String, Int> {
        val result = HashMap<String, Int>()
        try {
            val appLocksInfo = File(appLocksFailPath)
            if (!appLocksInfo.exists()) {
                return result
            }
            appLocksInfo.readLines().forEach {
                if (it.isNotEmpty()) {
                    val userAndNum = it.split("&&")
                    if (userAndNum.size == 3) {
                        if (userAndNum[0].length > 0 && userAndNum[1].length > 0 && userAndNum[2].length > 0) {
                            val user = userAndNum[0]
                            val logDate = userAndNum[1]
                            // A count is kept only if its stored day start equals today's, e.g. a
                            // line written yesterday with 4 reads as 0.
                            val failNum = if (DateUtil.getDayStart(System.currentTimeMillis())
                                    .toString() == logDate
                            ) {
                                // A non-numeric count throws here, and the catch below ends the
                                // read, returning only the users parsed before that line.
                                userAndNum[2].toInt()
                            } else {
                                0
                            }
                            result[user] = failNum
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MyLog.w("[Lc]::App", "读取应用锁连续验证失败错误信息时出错！${e.stackTrace}")
        }
        return result
    }

    /**
     * 更新当前用户的连续验证失败次数
     */
    private fun writeAppLockFail(failNum: Int) {
        try {
            // Every user's count is read first, with past days already turned to 0, then all are
            // rewritten stamped with today's day start, so another user's old count of 3 becomes a
            // 0 dated today.
            val usersFail = readAppLockFail()
            usersFail[userKey] = failNum
            val appLocksInfo = File(appLocksFailPath)
            FileUtil.createFileNotExists(appLocksInfo.absolutePath)
            FileWriter(appLocksInfo).apply {
                usersFail.entries.forEach {
                    append(it.key).append("&&")
                        .append(DateUtil.getDayStart(System.currentTimeMillis()).toString())
                        .append("&&").append(it.value.toString())
                        .append("\n")
                }
                close()
            }
        } catch (e: Exception) {
            MyLog.w("[Lc]::App", "写应用锁连续验证失败错误信息时出错！${e.stackTrace}")
        }
    }
}
