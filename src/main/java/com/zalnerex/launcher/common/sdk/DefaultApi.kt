/*
 * Implements LocalMdmInterface with no remote service behind it: a few calls do real work and
 * every other method returns a constant, an empty list, null or nothing. Package install and
 * uninstall first run a silent pm command through a root shell when the device is rooted. If there
 * is no root, or that command fails, installing goes through the install-packages permission flow
 * to the system installer, and uninstalling goes to SystemUtil. Serial number, MAC address and
 * IMEI come from device utility helpers, with null turned into an empty string. Screen unlock goes
 * through KeyguardManager, and the class keeps no state between calls.
 */
package com.zalnerex.launcher.common.sdk

import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.os.IBinder
import android.os.ParcelFileDescriptor

import com.xh.xhcore.common.util.XHDeviceUtil
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.ext.requestInstallPackagesPermission
import com.zalnerex.launcher.common.sdk.proxy.LocalMdmInterface
import com.zalnerex.launcher.common.util.SystemUtil
import com.zalnerex.launcher.component.MdmLog
import com.zalnerex.system.mdm.AppUsage
import com.zalnerex.system.mdm.AppUsage2
import com.zalnerex.system.mdm.NetworkStatsBean
import com.zalnerex.system.mdm.TrafficInfo
import com.zaze.utils.DeviceUtil
import com.zaze.utils.ZCommand

/**
 * Has no fields, so instances are interchangeable and no call affects a later one.
 */
class DefaultApi : LocalMdmInterface {
    /**
     * A thrown exception and a null UUID both become an empty string, so callers always get a
     * non-null value but cannot tell a failure from a missing ID.
     */
    override fun getSerialNumber(): String {
        return try {
            XHDeviceUtil.getUUID(BaseApplication.instance) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns true only when the root install succeeded. On the fallback path the installer is
     * started from the callback given to requestInstallPackagesPermission, so this method never
     * sees its outcome and returns false at once. Example: on a non-rooted device with a valid
     * path the result is false, yet the system installer may still complete the install.
     */
    override fun installApplication(apkFilePath: String?): Boolean {
        // A null or empty path fails before any root check or permission prompt.
        if (apkFilePath.isNullOrEmpty()) return false
        // The root command is tried only on rooted devices, and a failed root install falls
        // through to the installer instead of returning.
        if (ZCommand.isRoot() && installByRoot(apkFilePath)) {
            return true
        }
        val context = BaseApplication.instance
        context.requestInstallPackagesPermission {
            SystemUtil.installApp(context, apkFilePath)
        }
        return false
    }

    /**
     * The -r flag lets pm replace an already installed package. Success is decided only by the
     * command result's isSuccess flag, and each outcome is logged.
     */
    private fun installByRoot(apkFilePath: String): Boolean {
        MdmLog.i("[Lc]::", "开始静默安装 $apkFilePath")
        // 路径按单引号转义后交给 shell
        return if (ZCommand.execRootCmdForRes("pm install -r '${apkFilePath.replace("'", "'\\''")}'").isSuccess) {
            MdmLog.i("[Lc]::", "静默安装成功!")
            true
        } else {
            MdmLog.i("[Lc]::", "静默安装失败!")
            false
        }
    }

    /**
     * Like installApplication, returns true only for a successful root uninstall. Otherwise
     * SystemUtil.uninstallApp is called and false is returned whatever it does, so false does not
     * prove the package is still installed.
     */
    override fun uninstallApplication(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        if (ZCommand.isRoot() && uninstallByRoot(packageName)) {
            return true
        }
        SystemUtil.uninstallApp(packageName)
        return false
    }

    /**
     * Uses the same quoting as installByRoot, so a'b becomes 'a'\''b'. No -k flag is passed, so pm
     * does not keep the package's data.
     */
    private fun uninstallByRoot(packageName: String): Boolean {
        MdmLog.i("[Lc]::", "开始静默卸载 $packageName")
        // 包名按单引号转义后交给 shell
        return if (ZCommand.execRootCmdForRes("pm uninstall '${packageName.replace("'", "'\\''")}'").isSuccess) {
            MdmLog.i("[Lc]::", "静默卸载成功!")
            true
        } else {
            MdmLog.i("[Lc]::", "静默卸载失败!")
            false
        }
    }

    /**
     * There is no binder behind this class, so any code that asks this object for one must accept
     * null.
     */
    override fun asBinder(): IBinder? {
        return null
    }

    override fun activateFreeLicense() {
    }

    override fun activatePayLicense(licenseKey: String?) {
    }

    /**
     * This check and isPayLicenseActivated both report true while both activate methods do
     * nothing, so license checks see this implementation as licensed.
     */
    override fun isFreeLicenseActivated(): Boolean {
        return true
    }

    override fun isPayLicenseActivated(): Boolean {
        return true
    }

    override fun resetLocalActivateState(): Boolean {
        return false
    }

    /**
     * This and isOsVersionRemoteValid return false whatever the device, while
     * isDeviceAdminActivated below returns true.
     */
    override fun isMdmSupport(): Boolean {
        return false
    }

    override fun isOsVersionRemoteValid(): Boolean {
        return false
    }

    override fun openSoftUpdateView() {
    }

    override fun startSoftUpdate(type: Int, version: Int) {
    }

    override fun isDeviceAdminActivated(): Boolean {
        return true
    }

    /**
     * Many policy setters from here down return false without touching the system. The getters
     * beside them return fixed values that need not agree with a setter: after
     * allowFactoryReset(false), isFactoryResetAllowed still returns true.
     */
    override fun allowFactoryReset(b: Boolean): Boolean {
        return false
    }

    override fun resetFactory(password: String?): Boolean {
        return false
    }

    /**
     * Reports true while allowMultipleUsers always returns false.
     */
    override fun multipleUsersAllowed(): Boolean {
        return true
    }

    override fun allowMultipleUsers(b: Boolean): Boolean {
        return false
    }

    override fun setUsbDebuggingEnabled(enabled: Boolean): Boolean {
        return false
    }

    override fun isUsbDebuggingEnabled(): Boolean {
        return true
    }

    override fun setWiFiState(state: Boolean): Boolean {
        return false
    }

    override fun setApplicationState(packageName: String?, state: Boolean) {
    }

    /**
     * Reports the SIM as disabled whatever setSimDisabled was given, since that setter does
     * nothing.
     */
    override fun isSimDisabled(): Boolean {
        return true
    }

    override fun setSimDisabled(b: Boolean) {
    }

    override fun startGPS(state: Boolean): Boolean {
        return false
    }

    override fun setBluetoothEnable(state: Boolean) {
    }

    override fun setSdCardState(state: Boolean): Boolean {
        return false
    }

    override fun setMobileDataState(state: Boolean): Boolean {
        return false
    }

    override fun setSettingsHiddenState(state: Boolean): Boolean {
        return false
    }

    override fun setDevelopHiddenState(state: Boolean): Boolean {
        return false
    }

    override fun setSettingEnabled(settingEnabled: Boolean): Boolean {
        return false
    }

    /**
     * This setter returns true although nothing changes, and isRandomMacDisabled agrees by also
     * returning true.
     */
    override fun setRandomMacDisabled(disabled: Boolean): Boolean {
        return true
    }

    override fun isRandomMacDisabled(): Boolean {
        return true
    }

    override fun setCameraState(state: Boolean): Boolean {
        return false
    }

    override fun setApplicationUninstalltionState(packageName: String?, state: Boolean) {
    }

    override fun setInputMethod(packageName: String?): Boolean {
        return false
    }

    override fun setCameraShortcutEnabled(enabled: Boolean): Boolean {
        return false
    }

    override fun setBixbyShortcutEnabled(enabled: Boolean): Boolean {
        return false
    }

    override fun setDropMenuHiddenState(state: Boolean): Boolean {
        return false
    }

    override fun setTaskBarEnabled(enabled: Boolean): Boolean {
        return false
    }

    override fun setClipboardEnabled(enabled: Boolean): Boolean {
        return false
    }

    /**
     * Unlike most of the state getters here, this one reports false.
     */
    override fun isClipboardAllowed(): Boolean {
        return false
    }

    override fun setScreenCapture(enabled: Boolean): Boolean {
        return false
    }

    override fun setSwitchInputMethodEnabled(enabled: Boolean): Boolean {
        return false
    }

    /**
     * The domain, firewall-style rule and tcpdump methods below all return false, so no rule is
     * ever reported as applied.
     */
    override fun addDomainsRules(domainList: List<String>): Boolean {
        return false
    }

    override fun setNetworkSpeedState(state: Boolean): Boolean {
        return false
    }

    override fun addAppDomainsRules(
        packageNameList: List<String>,
        domainList: List<String>,
        portList: List<String>
    ): Boolean {
        return false
    }

    override fun startTcpdump(s: String?): Boolean {
        return false
    }

    override fun stopTcpdump(): Boolean {
        return false
    }

    override fun setIptablesOption(enabled: Boolean): Boolean {
        return false
    }

    override fun cleanAppDomainRules(): Boolean {
        return false
    }

    override fun setApplicationComponentState(componentName: ComponentName?, state: Boolean): Boolean {
        return false
    }

    /**
     * Both traffic queries return null rather than an empty TrafficInfo, so callers must
     * null-check.
     */
    override fun queryTrafficDetailBySummary(
        netType: Int,
        subscriberID: String?,
        startTime: Long,
        endTime: Long
    ): TrafficInfo? {
        return null
    }

    override fun queryTrafficDetailByUid(
        netType: Int,
        subscriberID: String?,
        startTime: Long,
        endTime: Long,
        uid: Int
    ): TrafficInfo? {
        return null
    }

    /**
     * The typed settings accessors read back 0, 0f or an empty string, and every put returns
     * false. Example: putIntSettingsSystemValue(t, "n", 5) returns false and a following
     * getIntSettingsSystemValue(t, "n") returns 0.
     */
    override fun getLongSettingsSystemValue(tableName: Int, name: String?): Long {
        return 0
    }

    override fun putLongSettingsSystemValue(
        tableName: Int,
        name: String?,
        value: Long
    ): Boolean {
        return false
    }

    override fun putFloatSettingsSystemValue(
        tableName: Int,
        name: String?,
        value: Float
    ): Boolean {
        return false
    }

    override fun getStringSettingsSystemValue(tableName: Int, name: String?): String {
        return ""
    }

    override fun putStringSettingsSystemValue(
        tableName: Int,
        name: String?,
        value: String?
    ): Boolean {
        return false
    }

    override fun getIntSettingsSystemValue(tableName: Int, name: String?): Int {
        return 0
    }

    override fun putIntSettingsSystemValue(
        tableName: Int,
        name: String?,
        value: Int
    ): Boolean {
        return false
    }

    override fun setDefaultLauncher(packageName: String?, className: String?): Boolean {
        return false
    }

    override fun lockScreen() {
    }

    /**
     * Any Throwable is printed and swallowed, including a failed cast or a SecurityException from
     * the keyguard call, so the caller gets no sign of failure.
     */
    override fun unlockScreen() {
        try {
            val keyguardManager =
                BaseApplication.instance.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // The KeyguardLock is not kept, so nothing here can call reenableKeyguard on it later.
            keyguardManager.newKeyguardLock("unLock").disableKeyguard()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun setStatusBarButtonState(b: MutableMap<Any?, Any?>?) {
    }

    /**
     * Each list getter builds a new empty ArrayList per call, so a caller may modify the result
     * without affecting later calls.
     */
    override fun getAppAlwaysRunningList(): List<String> {
        return ArrayList()
    }

    override fun setDefaultHome(packageName: String?, className: String?) {
    }

    override fun addAppAlwaysRunningList(runningList: List<String>): Boolean {
        return false
    }

    override fun removeAppAlwaysRunningList(removeList: List<String>): Boolean {
        return false
    }

    override fun stopApp(pkgName: String?): Boolean {
        return false
    }

    override fun getAppAutoRunningList(): List<String> {
        return ArrayList()
    }

    override fun addAppAutoRunningList(runningList: List<String>): Boolean {
        return false
    }

    override fun removeAppAutoRunningList(removeList: List<String>): Boolean {
        return false
    }

    override fun getRuntimePermissionFixAppList(): List<String> {
        return ArrayList()
    }

    override fun addRuntimePermissionFixAppList(packageNameList: List<String>): Boolean {
        return false
    }

    override fun applyRuntimePermissions(
        packageName: String?,
        permissionNameList: List<String?>
    ): Boolean {
        return false
    }

    override fun removeRuntimePermissionFixAppList(removeList: List<String>): Boolean {
        return false
    }

    override fun clearRuntimePermissionFixAppList(): Boolean {
        return false
    }

    override fun getIgnoreFrequentRelaunchAppList(): List<String> {
        return ArrayList()
    }

    override fun addIgnoreFrequentRelaunchAppList(packageNames: List<String>): Boolean {
        return false
    }

    override fun removeIgnoreFrequentRelaunchAppList(removeList: List<String>): Boolean {
        return false
    }

    override fun clearIgnoreFrequentRelaunchAppList(): Boolean {
        return false
    }

    override fun getApplicationNetworkStats(): MutableList<NetworkStatsBean> {
        return ArrayList()
    }

    override fun getAppUsage(startTime: Long, endTime: Long): List<AppUsage> {
        return ArrayList()
    }

    override fun getAppUsageV2(startTime: Long, endTime: Long): List<AppUsage2> {
        return ArrayList()
    }

    override fun dumpAppUsageEventsSnapshot(startTime: Long, endTime: Long) {
    }

    override fun setEmergencyCallOnly(b: Boolean): Boolean {
        return false
    }

    override fun controlChangeHome(state: Boolean) {
    }

    override fun isFactoryResetAllowed(): Boolean {
        return true
    }

    override fun isFirmwareRecoveryAllowed(): Boolean {
        return true
    }

    override fun allowFirmwareRecovery(allow: Boolean): Boolean {
        return false
    }

    /**
     * The float reader returns 0f, in line with the other settings readers.
     */
    override fun gettFloatSettingsSystemValue(tableName: Int, name: String?): Float {
        return 0f
    }

    override fun getTopAppPackageName(): String {
        return ""
    }

    override fun runBugReport(s: String?): String {
        return ""
    }

    override fun setKanbanEnabled(enabled: Boolean): Boolean {
        return false
    }

    /**
     * Unlike getSerialNumber, nothing catches here, so an exception from getWifiMacAddress reaches
     * the caller. Only null is mapped to an empty string.
     */
    override fun getDeviceMacAddress(): String {
        return XHDeviceUtil.getWifiMacAddress() ?: ""
    }

    override fun setAutomaticTime(b: Boolean): Boolean {
        return false
    }

    override fun setDateTimeChangeEnabled(enabled: Boolean): Boolean {
        return false
    }

    override fun setTimeZone(s: String?): Boolean {
        return false
    }

    override fun setSystemTime(time: Long): Boolean {
        return false
    }

    override fun allowLocationService(option: Boolean): Boolean {
        return true
    }

    override fun controlSettingsTopLevelMenu(s: String?) {
    }

    override fun removeDefaultLauncher(packageName: String?, className: String?): Boolean {
        return false
    }

    override fun deactivateDevice() {
    }

    override fun setPowerSavingMode(mode: Int) {
    }

    /**
     * This and verifyDynamicToken always return false, so every dynamic code or token check fails.
     */
    override fun verifyDynamicCode(token: String?, code: String?, type: Int): Boolean {
        return false
    }

    override fun verifyDynamicToken(token: String?, type: Int): Boolean {
        return false
    }

    override fun getSimSerialNumber(): String {
        return ""
    }

    /**
     * Like getDeviceMacAddress, this has no catch. A null device ID becomes an empty string.
     */
    override fun getImei(): String {
        return DeviceUtil.getDeviceId(BaseApplication.instance) ?: ""
    }

    override fun controlShowDeprecatedTarget(enabled: Boolean): Boolean {
        return true
    }

    override fun resetNetworkSetting(): Boolean {
        return false
    }

    override fun wipeRecentTasks(): Boolean {
        return false
    }

    override fun clearShuttingDownAnimation() {
    }

    override fun setBootingAnimation(
        bootAnimPath: String?,
        bootAnimName: String?,
        bootAnimMd5: String?,
        bootAnimSize: Long
    ) {
    }

    override fun clearBootingAnimation() {
    }

    override fun allowOTAUpgrade(enabled: Boolean): Boolean {
        return false
    }

    override fun isHardwareKeyAllow(nKeyCode: Int): Boolean {
        return false
    }

    override fun allowHardwareKey(nKeyCode: Int, allow: Boolean): Boolean {
        return false
    }

    override fun getAutomaticTime(): Boolean {
        return false
    }

    override fun allowSafeMode(b: Boolean): Boolean {
        return false
    }

    /**
     * reboot and shoutdown are no-ops, so callers get neither an effect nor an error.
     */
    override fun reboot() {
    }

    override fun adjustStreamVolume(stream: Int, direction: Int, flags: Int): Boolean {
        return false
    }

    override fun setStreamVolume(stream: Int, index: Int, flags: Int): Boolean {
        return false
    }

    override fun setShuttingDownAnimation(
        path: String?,
        md5: String?
    ) {
    }

    override fun removeDevicePassword() {
    }

    /**
     * The state getters isExternalStorageEnable, isBluetoothEnabled, isEyeComfortTurnedOn and
     * isMTPAvailable all report true whatever the device state.
     */
    override fun isExternalStorageEnable(): Boolean {
        return true
    }

    override fun shoutdown() {
    }

    override fun isBluetoothEnabled(): Boolean {
        return true
    }

    override fun controlEyeMode(state: Boolean) {
    }

    override fun isEyeComfortTurnedOn(): Boolean {
        return true
    }

    override fun controlAirplaneMode(state: Boolean) {
    }

    override fun controlRingerMode(mode: Int) {
    }

    override fun removeLockScreen(): Boolean {
        return false
    }

    override fun wipeApplicationData(packageName: String?): Boolean {
        return false
    }

    override fun setLockScreenItems(result: Boolean): Boolean {
        return false
    }

    override fun setMTPEnabled(enabled: Boolean): Boolean {
        return false;
    }

    override fun isMTPAvailable(): Boolean {
        return true
    }

    override fun setSpenPointImageState(result: Boolean): Boolean {
        return false
    }

    override fun addFirewallAllowApps(packageNames: MutableList<String>?): Boolean {
        return false
    }

    override fun addFirewallDenyApps(packageNames: MutableList<String>?): Boolean {
        return false
    }

    override fun cleanFirewallApps(): Boolean {
        return false
    }

    /**
     * This setter returns true without any effect.
     */
    override fun setFileShareDisabled(disabled: Boolean): Boolean {
        return true
    }

    override fun allowMultiWindowMode(allow: Boolean): Boolean {
        return false
    }

    /**
     * Always returns null, so callers must handle a missing descriptor.
     */
    override fun readFileFromData(filePath: String?): ParcelFileDescriptor? {
        return null
    }

    override fun addPackageToBatteryOptimizationWhiteList(packageName: String?): Boolean {
        return false
    }

    override fun addPackagesToNotificationWhiteList(packagesList: MutableList<String>?): Boolean {
        return false
    }

    override fun removePackagesFromNotificationWhiteList(packagesList: MutableList<String>?): Boolean {
        return false
    }

    override fun clearPackagesFromNotificationList(): Boolean {
        return false
    }
}
