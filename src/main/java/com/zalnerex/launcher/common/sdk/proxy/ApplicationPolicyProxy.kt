/*
 * Wraps calls on the injected LocalMdmInterface policy (app state, install and uninstall,
 * notification, running and permission lists, default launcher, usage and traffic queries) so that
 * each one runs inside a try/catch that logs through MdmLog under TAG. Throwables from policy
 * never reach the caller. Failure becomes false, an empty list, null or an empty string, depending
 * on the return type, and the Unit methods only log. Most Boolean methods pass the policy's own
 * result through and log it. The class keeps no state beside policy, so calls need no fixed order;
 * uninstallApplication is the one method that adds branching of its own.
 */
package com.zalnerex.launcher.common.sdk.proxy

import android.content.ComponentName
import android.text.TextUtils
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.util.DeviceModelUtil
import com.zalnerex.launcher.component.MdmLog
import com.zalnerex.system.mdm.AppUsage
import com.zalnerex.system.mdm.AppUsage2
import com.zalnerex.system.mdm.TrafficInfo
import com.zaze.utils.AppUtil

/**
 * policy is the single dependency, and every method forwards to it. It is public, so callers can
 * also reach it directly and bypass the logging and exception handling.
 */
class ApplicationPolicyProxy(val policy: LocalMdmInterface){

    companion object {
        /**
         * Used as the log tag for every MdmLog call in this class.
         */
        const val TAG = "ApplicationPolicyProxy"
    }

    /**
     * Ignores anything setApplicationState returns, so true here means only that no Throwable was
     * thrown, not that the platform confirmed the change.
     */
    fun setEnableApplication(packageName: String): Boolean {
        return try {
            policy.setApplicationState(packageName, true)
            MdmLog.log(TAG, "设置应用可用: $packageName")
            true
        } catch (t: Throwable) {
            MdmLog.e(TAG, "设置应用可用 发生异常: $packageName", t)
            false
        }
    }

    /**
     * The mirror of setEnableApplication, passing false. uninstallApplication reuses it for its
     * special case, so its return value becomes that uninstall's result.
     */
    fun setDisableApplication(packageName: String): Boolean {
        return try {
            policy.setApplicationState(packageName, false)
            MdmLog.log(TAG, "设置应用不可用: $packageName")
            true
        } catch (t: Throwable) {
            MdmLog.e(TAG, "设置应用不可用 发生异常: $packageName", t)
            false
        }
    }

    /**
     * Unlike the enable and disable pair, this one returns the policy's own Boolean and logs it as
     * the third MdmLog.log argument. A false can therefore mean either a refusal by policy or an
     * exception.
     */
    fun wipeApplicationData(packageName: String): Boolean {
        return try {
            val result = policy.wipeApplicationData(packageName)
            MdmLog.log(TAG, "清除应用数据 : $packageName", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "清除应用数据 发生异常: $packageName", t)
            false
        }
    }

    /**
     * Same pattern: the policy result is returned and logged, and any Throwable is turned into
     * false.
     */
    fun stopApp(packageName: String): Boolean {
        return try {
            val result = policy.stopApp(packageName)
            MdmLog.log(TAG, "停止应用 : $packageName", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "停止应用 发生异常: $packageName", t)
            false
        }
    }

    /**
     * apkFilePath is passed unchanged to policy. The method does not check the file, so a missing
     * path shows up only as policy's false result or as an exception turned into false.
     */
    fun installApplication(apkFilePath: String): Boolean {
        return try {
            val result = policy.installApplication(apkFilePath)
            MdmLog.log(TAG, "静默安装 : $apkFilePath", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "静默安装 发生异常: $apkFilePath", t)
            false
        }
    }

    /**
     * Picks among three outcomes: skip when the package is absent, disable instead of uninstall in
     * one device case, and otherwise ask policy to uninstall.
     */
    fun uninstallApplication(packageName: String): Boolean {
        return try {
            // AppUtil.isInstalled runs inside the try with the application instance as context, so
            // a failure of the lookup itself is also reported as false.
            val result = if (AppUtil.isInstalled(BaseApplication.getInstance(), packageName)) {
                // All three conditions must hold: DeviceSupportCompat.isDeviceSupport(),
                // DeviceModelUtil.isSMP620() and a package name equal to "com.xh.arespunc". For
                // example, uninstalling "com.xh.arespunc" on such a device calls
                // setApplicationState(..., false) and returns true, and the package stays
                // installed.
                if (DeviceSupportCompat.isDeviceSupport() && DeviceModelUtil.isSMP620()
                        && TextUtils.equals(packageName, "com.xh.arespunc")) {
                    MdmLog.d(TAG, "卸载响应APP，设置为禁用响应APP")
                    setDisableApplication("com.xh.arespunc")
                } else {
                    // On every other installed package, the policy's uninstall result is returned
                    // as is.
                    policy.uninstallApplication(packageName)
                }
            } else {
                // A package that is not installed counts as already uninstalled. Repeating the
                // call returns true without touching policy.
                true
            }
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "静默卸载 发生异常: $packageName", t)
            false
        }
    }

    /**
     * Returns nothing, so callers cannot tell whether the change was applied. Failures appear only
     * in the log.
     */
    fun setApplicationUninstallationEnabled(packageName: String) {
        try {
            policy.setApplicationUninstalltionState(packageName, true)
            MdmLog.log(TAG, "允许应用卸载 : $packageName")
        } catch (t: Throwable) {
            MdmLog.e(TAG, "允许应用卸载 发生异常: $packageName", t)
        }
    }

    /**
     * Same as setApplicationUninstallationEnabled but passes false. Exceptions are logged and
     * swallowed.
     */
    fun setApplicationUninstallationDisabled(packageName: String) {
        try {
            policy.setApplicationUninstalltionState(packageName, false)
            MdmLog.log(TAG, "禁止应用卸载 : $packageName")
        } catch (t: Throwable) {
            MdmLog.e(TAG, "禁止应用卸载 发生异常: $packageName", t)
        }
    }

    /**
     * state is forwarded unchanged and the policy result is returned. The log line and cmpName are
     * the same for both values of state.
     */
    fun setApplicationComponentState(cmpName: ComponentName, state: Boolean): Boolean {
        return try {
            val result = policy.setApplicationComponentState(cmpName, state)
            MdmLog.log(TAG, "禁用组件 : $cmpName", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "禁用组件 发生异常: $cmpName", t)
            false
        }
    }

    /**
     * 添加应用到允许通知栏白名单
     * @param packageList 应用包列表
     * @return 是否设置成功
     */

    fun addPackagesToNotificationWhiteList(packageList: List<String>): Boolean {
        // The whole list goes to policy in one call. The log holds only the result, not the
        // package names.
        return try {
            val result = policy.addPackagesToNotificationWhiteList(packageList)
            MdmLog.log(TAG, "添加允许通知栏白名单", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "添加允许通知栏白名单 发生异常", t)
            false
        }
    }

    fun removePackagesFromNotificationWhiteList(packageList: List<String>): Boolean {
        return try {
            val result = policy.removePackagesFromNotificationWhiteList(packageList)
            MdmLog.log(TAG, "移除允许通知栏白名单", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "移除允许通知栏白名单 发生异常", t)
            false
        }
    }

    /**
     * Takes no list and clears the whole whitelist kept by policy.
     */
    fun clearPackagesFromNotificationList(): Boolean {
        return try {
            val result = policy.clearPackagesFromNotificationList()
            MdmLog.log(TAG, "清空允许通知栏白名单", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "清空允许通知栏白名单 发生异常", t)
            false
        }
    }

    /**
     * 设置默认桌面
     * */
    fun setDefaultLauncher(packageName: String, className: String): Boolean {
        // Both names are forwarded as given, and the log records them together as package/class.
        return try {
            val result = policy.setDefaultLauncher(packageName, className)
            MdmLog.log(TAG, "设置默认桌面 ($packageName/$className)", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "设置默认桌面 发生异常！ ($packageName/$className)", t)
            false
        }
    }

    fun removeDefaultLauncher(packageName: String, className: String): Boolean {
        return try {
            val result = policy.removeDefaultLauncher(packageName, className)
            MdmLog.log(TAG, "移除默认桌面 ($packageName/$className)", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "移除默认桌面 发生异常！ ($packageName/$className)", t)
            false
        }
    }

    /**
     * 添加到始终运行列表
     */
    fun addAppAlwaysRunningList(packageList: List<String>): Boolean {
        return try {
            val result = policy.addAppAlwaysRunningList(packageList)
            MdmLog.log(TAG, "添加应用到允许始终运行列表中 ", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "添加应用到允许始终运行列表中 发生异常！", t)
            false
        }
    }

    /**
     * 移除始终运行列表
     */
    fun removeAppAlwaysRunningList(packageList: List<String>): Boolean {
        return try {
            val result = policy.removeAppAlwaysRunningList(packageList)
            MdmLog.log(TAG, "将应用从允许始终运行列表移除 ", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "将应用从允许始终运行列表移除 发生异常！", t)
            false
        }
    }


    /**
     * Returns the policy list as is. The log reports only its size, so its contents are not
     * logged.
     */
    fun getAppAlwaysRunningList(): List<String> {
        return try {
            val result = policy.getAppAlwaysRunningList()
            MdmLog.log(TAG, "获取始终运行列表 ${result.size}")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "获取始终运行列表 发生异常！", t)
            // On failure a fresh empty ArrayList is returned, so callers cannot tell a failed read
            // from an empty list.
            arrayListOf()
        }
    }

    /**
     * 自动运行APP列表
     */
    fun addAppAutoRunningList(packageList: List<String>): Boolean {
        return try {
            val result = policy.addAppAutoRunningList(packageList)
            MdmLog.log(TAG, "添加自动运行列表", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "添加自动运行列表 发生异常！", t)
            false
        }
    }

    fun removeAppAutoRunningList(packageList: List<String>): Boolean {
        return try {
            val result = policy.removeAppAutoRunningList(packageList)
            MdmLog.log(TAG, "从自动运行列表中移除", result)
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "从自动运行列表中移除 发生异常！", t)
            false
        }
    }

    /**
     * Same shape as getAppAlwaysRunningList: the size is logged, and an exception yields a new
     * empty list.
     */
    fun getAppAutoRunningList(): List<String> {
        return try {
            val result = policy.getAppAutoRunningList()
            MdmLog.log(TAG, "获取自动运行列表 ${result.size}")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "获取自动运行列表 发生异常！", t)
            arrayListOf()
        }
    }

    /**
     * 将应用添加到电池优化白名单
     */
    fun addPackageToBatteryOptimizationWhiteList(packageName: String): Boolean {
        return try {
            val result = policy.addPackageToBatteryOptimizationWhiteList(packageName)
            MdmLog.log(TAG, "添加电池优化白名单 $packageName", result)
            result
        } catch (t: Throwable) {
            // The message is held in a local, but it does not include packageName, unlike the
            // success log.
            val errorMessage = "添加电池优化白名单 发生异常！"
            MdmLog.e(TAG, errorMessage, t)
            false
        }
    }

    /**
     * 动态权限，赋权
     */
    fun applyRuntimePermissions(packageName: String, runtimePermissions: List<String>): Boolean {
        // runtimePermissions are forwarded as one batch with packageName. The single Boolean
        // result covers the whole list.
        return try {
            val result = policy.applyRuntimePermissions(packageName, runtimePermissions)
            MdmLog.log(TAG, "Granted runtime permissions $packageName : ${result}")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "Granted runtime permissions $packageName 发生异常！", t)
            false
        }
    }

    /**
     * 获取应用使用情况
     * @param startTimeMills 指定应用统计数据的起始时间
     * @param endTimeMillis 指定应用统计数据的结束时间
     */
    fun getAppUsage(startTimeMills: Long, endTimeMillis: Long): List<AppUsage> {
        // The two times are passed through unchecked. The method does not compare them, so an end
        // before the start is left to policy.
        return try {
            val result = policy.getAppUsage(startTimeMills, endTimeMillis)
            // joinToString writes every AppUsage entry into one log line, so the length of that
            // line grows with the number of entries.
            MdmLog.log(TAG, "获取应用使用情况: from $startTimeMills to $endTimeMillis: ${result.joinToString()}")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "获取应用使用情况 发生异常！", t)
            arrayListOf()
        }
    }

    /**
     * 获取应用使用情况(v2)
     * @param startTimeMills 指定应用统计数据的起始时间
     * @param endTimeMillis 指定应用统计数据的结束时间
     */
    fun getAppUsageV2(startTimeMills: Long, endTimeMillis: Long): List<AppUsage2> {
        // Same as getAppUsage but returns AppUsage2 records from policy.getAppUsageV2. Failure
        // likewise yields an empty list.
        return try {
            val result = policy.getAppUsageV2(startTimeMills, endTimeMillis)
            MdmLog.log(TAG, "获取应用使用情况(v2): from $startTimeMills to $endTimeMillis: ${result.joinToString()}")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "获取应用使用情况(v2) 发生异常！", t)
            arrayListOf()
        }
    }

    /**
     * 转储指定时间段内的应用使用时长事件
     */
    fun dumpAppUsageEventsSnapshot(startTimeMills: Long, endTimeMillis: Long) {
        // Returns Unit. The success log is written only after policy returns, so its absence plus
        // an error entry marks a failed dump.
        try {
            policy.dumpAppUsageEventsSnapshot(startTimeMills, endTimeMillis)
            MdmLog.log(TAG, "转储应用时使用时长事件: from $startTimeMills to $endTimeMillis")
        } catch (t: Throwable) {
            MdmLog.e(TAG, "转储应用时使用时长事件 发生异常！", t)
        }
    }


    /** The property form that callers read. */
    @get:JvmName("topAppPackageNameValue")
    val topAppPackageName: String
        get() = getTopAppPackageName()

    /**
     * The topAppPackageName property above delegates here. Its getter is renamed for the JVM
     * because its default name, getTopAppPackageName, would clash with this function's signature.
     * On a Throwable the result is an empty string, and no success log is written.
     */
    fun getTopAppPackageName(): String {
        return try {
            policy.getTopAppPackageName()
        } catch (t: Throwable) {
            MdmLog.e(TAG, "获取前台应用 发生异常！", t)
            ""
        }
    }

    /**
     * 根据mdm接口获取对应网络类型的流量信息
     * @param networkType 网络类型
     * @param subscriberId SIM卡ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     */
    fun queryTrafficDetailBySummary(networkType: Int, subscriberId: String?, beginTime: Long, endTime: Long): TrafficInfo? {
        // Both the success case and the failure case go through the nullable TrafficInfo? type,
        // and an exception yields null. Callers must therefore handle null.
        return try {
            policy.queryTrafficDetailBySummary(networkType, subscriberId, beginTime, endTime)
        } catch (t: Throwable) {
            MdmLog.e(TAG, "获取手机流量信息异常！", t)
            null
        }
    }

    /**
     * 根据mdm接口获取对应网络类型下的指定应用的流量详情
     * @param networkType 网络类型
     * @param subscriberId SIM卡ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param uid 应用uid
     */
    fun queryTrafficDetailByUid(networkType: Int, subscriberId: String?, beginTime: Long, endTime: Long, uid: Int): TrafficInfo? {
        // Same as queryTrafficDetailBySummary but narrows the query by uid. An exception gives
        // null.
        return try {
            policy.queryTrafficDetailByUid(networkType, subscriberId, beginTime, endTime, uid)
        } catch (t: Throwable) {
            MdmLog.e(TAG, "获取流量信息异常！", t)
            null
        }
    }

    /**
     * 设置移动数据状态
     * @param enable 是否开启移动数据
     */
    fun setMobileDataState(enable: Boolean): Boolean {
        return try {
            // The log is written before the call, so it records the attempt even when
            // setMobileDataState throws. The returned value is the policy result.
            MdmLog.log(TAG, "设置移动数据状态enable=$enable")
            policy.setMobileDataState(enable)
        } catch (t: Throwable) {
            MdmLog.e(TAG, "设置移动数据状态失败", t)
            false
        }
    }

    /**
     * 设置默认桌面[新]
     */
    fun setDefaultHome(packageName: String, className: String): Boolean {
        // Like setEnableApplication, any value setDefaultHome produces is dropped. true only means
        // that no exception occurred.
        return try {
            policy.setDefaultHome(packageName, className)
            MdmLog.log(TAG, "设置默认桌面[新]: $packageName,$className")
            true
        } catch (t: Throwable) {
            MdmLog.e(TAG, "设置默认桌面[新] 发生异常！", t)
            false
        }
    }

    /**
     * 设置是否允许修改桌面
     */
    fun controlChangeHome(isEnable: Boolean): Boolean {
        // isEnable is forwarded as is. true is returned whenever the call does not throw.
        return try {
            policy.controlChangeHome(isEnable)
            MdmLog.log(TAG, "设置是否允许修改桌面: $isEnable")
            true
        } catch (t: Throwable) {
            MdmLog.e(TAG, "设置是否允许修改桌面 发生异常！", t)
            false
        }
    }

    /**
     * 添加到"禁止关闭权限"应用列表中
     */
    fun addRuntimePermissionFixAppList(packageNames: List<String>): Boolean {
        // The log includes both the list and the result, so each batch can be traced.
        return try {
            val result = policy.addRuntimePermissionFixAppList(packageNames)
            MdmLog.log(TAG, "添加到“禁止关闭权限”应用列表中($packageNames): $result")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "添加到“禁止关闭权限”应用列表中$packageNames 发生异常！", t)
            false
        }
    }

    /**
     * 从"禁止关闭权限"应用列表中移除
     */
    fun removeRuntimePermissionFixAppList(packageNames: List<String>): Boolean {
        return try {
            val result = policy.removeRuntimePermissionFixAppList(packageNames)
            MdmLog.log(TAG, "从“禁止关闭权限”应用列表中移除($packageNames): $result")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "从“禁止关闭权限”应用列表中移除$packageNames 发生异常！", t)
            false
        }
    }

    /**
     * 获取"禁止关闭权限"应用列表
     */
    fun getRuntimePermissionFixAppList(): List<String> {
        // On failure this returns emptyList(), while the other list getters return a new
        // ArrayList. In both cases callers should not mutate the returned value.
        return try {
            val result = policy.getRuntimePermissionFixAppList()
            MdmLog.log(TAG, "获取“禁止关闭权限”应用列表: $result")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "获取“禁止关闭权限”应用列表 发生异常！", t)
            emptyList()
        }
    }

    /**
     * 清除所有应用"禁止关闭权限"应用列表
     */
    fun clearRuntimePermissionFixAppList(): Boolean {
        return try {
            val result = policy.clearRuntimePermissionFixAppList()
            MdmLog.log(TAG, "清除所有应用“禁止关闭权限”应用列表: $result")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "清除所有应用“禁止关闭权限”应用列表 发生异常！", t)
            false
        }
    }

    /**
     * 第三方桌面豁免名单添加
     */
    fun addIgnoreFrequentRelaunchAppList(packageNames: MutableList<String>): Boolean {
        // Takes a MutableList and passes it straight to policy. The log records only the result,
        // not the names.
        return try {
            val result = policy.addIgnoreFrequentRelaunchAppList(packageNames)
            MdmLog.log(TAG, "添加第三方桌面豁免名单: $result")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "添加第三方桌面豁免名单 发生异常！", t)
            false
        }
    }

    /**
     * 第三方桌面豁免名单删除
     */
    fun removeIgnoreFrequentRelaunchAppList(packageNames: MutableList<String>): Boolean {
        return try {
            val result = policy.removeIgnoreFrequentRelaunchAppList(packageNames)
            MdmLog.log(TAG, "删除第三方桌面豁免名单: $result")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "删除第三方桌面豁免名单 发生异常！", t)
            false
        }
    }

    /**
     * 获取第三方桌面豁免名单
     */
    fun getIgnoreFrequentRelaunchAppList(): MutableList<String> {
        // Declared as MutableList, so the failure branch returns a new empty ArrayList rather than
        // emptyList().
        return try {
            // Read as a property rather than a get call. It still runs inside the try, so a
            // failure here is caught.
            val result = policy.ignoreFrequentRelaunchAppList
            MdmLog.log(TAG, "获取第三方桌面豁免名单: $result")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "获取第三方桌面豁免名单 发生异常！", t)
            arrayListOf()
        }
    }

    /**
     * 清空第三方桌面豁免名单
     */
    fun clearIgnoreFrequentRelaunchAppList(): Boolean {
        // Clears the entire list in one policy call. The logged and returned Boolean is policy's
        // own.
        return try {
            val result = policy.clearIgnoreFrequentRelaunchAppList()
            MdmLog.log(TAG, "清空第三方桌面豁免名单: $result")
            result
        } catch (t: Throwable) {
            MdmLog.e(TAG, "清空第三方桌面豁免名单 发生异常！", t)
            false
        }
    }
}
