/*
 * Wraps a LocalMdmInterface and implements the same interface by passing every call, with the same
 * arguments in the same order, to the instance held in mdm, then returning whatever that call
 * returns. No override adds checks, defaults, caching, logging or exception handling, so nulls,
 * empty lists and thrown exceptions reach the caller exactly as the delegate produces them. The
 * only state is the delegate given to the constructor, which cannot be replaced afterwards. This
 * layer imposes no call order; any ordering rules come from the delegate.
 */
package com.zalnerex.launcher.common.sdk

import android.content.ComponentName
import android.os.IBinder
import android.os.ParcelFileDescriptor
import com.zalnerex.launcher.common.sdk.proxy.LocalMdmInterface
import com.zalnerex.system.mdm.AppUsage
import com.zalnerex.system.mdm.AppUsage2
import com.zalnerex.system.mdm.NetworkStatsBean
import com.zalnerex.system.mdm.TrafficInfo

/**
 * Each override is written out by hand rather than generated. A new abstract method in
 * LocalMdmInterface therefore needs a matching forwarding override here, or this class stops
 * compiling. A method that forwards to a different delegate method would not be caught by the
 * compiler, so names are worth checking when editing.
 */
class MdmProxy(private val mdm: LocalMdmInterface) : LocalMdmInterface {
    /**
     * Nullable packageName and className are passed as they are. Any rule about what a null or
     * unknown component means is enforced only by the delegate.
     */
    override fun setDefaultLauncher(packageName: String?, className: String?): Boolean {
        return mdm.setDefaultLauncher(packageName, className)
    }

    /**
     * The map is handed over as the same reference the caller passed in; this class makes no copy
     * and does not inspect its keys or values.
     */
    override fun setStatusBarButtonState(buttonState: MutableMap<Any?, Any?>?) {
        return mdm.setStatusBarButtonState(buttonState)
    }

    /**
     * The four values, including the Long totalDisplayTime, are forwarded without range checks. A
     * negative or zero duration reaches the delegate unchanged.
     */
    override fun setBootingAnimation(animationPath: String?, soundPath: String?, displayTimeAfterEnd: String?, totalDisplayTime: Long) {
        return mdm.setBootingAnimation(animationPath, soundPath, displayTimeAfterEnd, totalDisplayTime)
    }

    /**
     * Returns the delegate's answer directly. Nothing here ties it to setSimDisabled further down,
     * so the pairing is kept only by the delegate.
     */
    override fun isSimDisabled(): Boolean {
        return mdm.isSimDisabled()
    }

    override fun wipeRecentTasks(): Boolean {
        return mdm.wipeRecentTasks()
    }

    override fun setDefaultHome(packageName: String?, className: String?) {
        return mdm.setDefaultHome(packageName, className)
    }

    /**
     * The returned String? comes straight from the delegate. A null result is passed back, not
     * replaced with a default.
     */
    override fun runBugReport(filePath: String?): String? {
        return mdm.runBugReport(filePath)
    }

    /**
     * Both the package name and the permission list may be null at this layer. The list is
     * forwarded by reference and never iterated here.
     */
    override fun applyRuntimePermissions(packageName: String?, permissions: MutableList<String>?): Boolean {
        return mdm.applyRuntimePermissions(packageName, permissions)
    }

    /**
     * Callers may use this as a capability check before other calls. The proxy does not consult it
     * itself, so every other method forwards even when it would return false.
     */
    override fun isMdmSupport(): Boolean {
        return mdm.isMdmSupport()
    }

    override fun openSoftUpdateView() {
        return mdm.openSoftUpdateView()
    }

    override fun unlockScreen() {
        return mdm.unlockScreen()
    }

    override fun allowLocationService(isAllowToOpen: Boolean): Boolean {
        return mdm.allowLocationService(isAllowToOpen)
    }

    /**
     * The Int, String, Long and Float put/get pairs below share one shape: a tableType Int, a key
     * and, for puts, a value. This class does not validate tableType or the key. Which tables
     * exist and how unknown values are handled is decided by the delegate.
     */
    override fun putIntSettingsSystemValue(tableType: Int, settingsKey: String?, settingsValue: Int): Boolean {
        return mdm.putIntSettingsSystemValue(tableType, settingsKey, settingsValue)
    }

    override fun putStringSettingsSystemValue(tableType: Int, settingsKey: String?, settingsValue: String?): Boolean {
        return mdm.putStringSettingsSystemValue(tableType, settingsKey, settingsValue)
    }

    /**
     * A missing key yields whatever the delegate returns, null included. No fallback value is
     * applied here.
     */
    override fun getStringSettingsSystemValue(tableType: Int, settingsKey: String?): String? {
        return mdm.getStringSettingsSystemValue(tableType, settingsKey)
    }

    override fun addFirewallDenyApps(packageNames: MutableList<String>?): Boolean {
        return mdm.addFirewallDenyApps(packageNames)
    }

    override fun setStreamVolume(streamType: Int, streamVolume: Int, flag: Int): Boolean {
        return mdm.setStreamVolume(streamType, streamVolume, flag)
    }

    override fun getTopAppPackageName(): String? {
        return mdm.getTopAppPackageName()
    }

    override fun setMobileDataState(isEnable: Boolean): Boolean {
        return mdm.setMobileDataState(isEnable)
    }

    override fun isBluetoothEnabled(): Boolean {
        return mdm.isBluetoothEnabled()
    }

    override fun setPowerSavingMode(mode: Int) {
        return mdm.setPowerSavingMode(mode)
    }

    override fun adjustStreamVolume(streamType: Int, direction: Int, flags: Int): Boolean {
        return mdm.adjustStreamVolume(streamType, direction, flags)
    }

    /**
     * Long values are forwarded with no narrowing, so values above Int.MAX_VALUE arrive intact.
     * The matching getLongSettingsSystemValue returns a plain Long chosen by the delegate.
     */
    override fun putLongSettingsSystemValue(tableType: Int, settingsKey: String?, settingsValue: Long): Boolean {
        return mdm.putLongSettingsSystemValue(tableType, settingsKey, settingsValue)
    }

    override fun allowSafeMode(isAllowToUse: Boolean): Boolean {
        return mdm.allowSafeMode(isAllowToUse)
    }

    override fun setApplicationComponentState(componentName: ComponentName?, enable: Boolean): Boolean {
        return mdm.setApplicationComponentState(componentName, enable)
    }

    override fun setTaskBarEnabled(isEnable: Boolean): Boolean {
        return mdm.setTaskBarEnabled(isEnable)
    }

    override fun setSwitchInputMethodEnabled(enable: Boolean): Boolean {
        return mdm.setSwitchInputMethodEnabled(enable)
    }

    override fun isClipboardAllowed(): Boolean {
        return mdm.isClipboardAllowed()
    }

    /**
     * This list method follows the add/get/remove/clear pattern also used for the always-running,
     * auto-running, runtime-permission-fix and notification-whitelist lists. Each operation
     * forwards separately, so an add followed by a get shows the new entry only if the delegate
     * stores it.
     */
    override fun addIgnoreFrequentRelaunchAppList(packageNameList: MutableList<String>?): Boolean {
        return mdm.addIgnoreFrequentRelaunchAppList(packageNameList)
    }

    override fun multipleUsersAllowed(): Boolean {
        return mdm.multipleUsersAllowed()
    }

    override fun setMTPEnabled(isEnable: Boolean): Boolean {
        return mdm.setMTPEnabled(isEnable)
    }

    /**
     * The returned mutable list is the delegate's object. Changes the caller makes to it are not
     * sent back through any proxy method.
     */
    override fun getApplicationNetworkStats(): MutableList<NetworkStatsBean>? {
        return mdm.getApplicationNetworkStats()
    }

    override fun getAutomaticTime(): Boolean {
        return mdm.getAutomaticTime()
    }

    override fun controlShowDeprecatedTarget(enable: Boolean): Boolean {
        return mdm.controlShowDeprecatedTarget(enable)
    }

    override fun setCameraState(isEnable: Boolean): Boolean {
        return mdm.setCameraState(isEnable)
    }

    override fun resetFactory(msg: String?): Boolean {
        return mdm.resetFactory(msg)
    }

    /**
     * startTime and endTime are passed in the given order without checking that start is not after
     * end. For example, start 2000 and end 1000 reach the delegate exactly like that.
     */
    override fun getAppUsage(startTime: Long, endTime: Long): MutableList<AppUsage>? {
        return mdm.getAppUsage(startTime, endTime)
    }

    override fun controlEyeMode(isOpen: Boolean) {
        return mdm.controlEyeMode(isOpen)
    }

    /**
     * Returns the delegate's list as is. A null here is not turned into an empty list.
     */
    override fun getIgnoreFrequentRelaunchAppList(): MutableList<String>? {
        return mdm.getIgnoreFrequentRelaunchAppList()
    }

    /**
     * Clearing forwards with no arguments. The Boolean result is the delegate's, with no added
     * meaning from this class.
     */
    override fun clearIgnoreFrequentRelaunchAppList(): Boolean {
        return mdm.clearIgnoreFrequentRelaunchAppList()
    }

    override fun removeIgnoreFrequentRelaunchAppList(packageNameList: MutableList<String>?): Boolean {
        return mdm.removeIgnoreFrequentRelaunchAppList(packageNameList)
    }

    override fun addDomainsRules(rules: MutableList<String>?): Boolean {
        return mdm.addDomainsRules(rules)
    }

    /**
     * Returns Unit like the other void-style methods. The caller learns only that the delegate
     * call returned, and any error shows up only as an exception.
     */
    override fun dumpAppUsageEventsSnapshot(startTime: Long, endTime: Long) {
        return mdm.dumpAppUsageEventsSnapshot(startTime, endTime)
    }

    override fun getLongSettingsSystemValue(tableType: Int, settingsKey: String?): Long {
        return mdm.getLongSettingsSystemValue(tableType, settingsKey)
    }

    override fun setDateTimeChangeEnabled(isEnable: Boolean): Boolean {
        return mdm.setDateTimeChangeEnabled(isEnable)
    }

    override fun setScreenCapture(isCaptureAble: Boolean): Boolean {
        return mdm.setScreenCapture(isCaptureAble)
    }

    override fun setSimDisabled(isDisableAble: Boolean) {
        return mdm.setSimDisabled(isDisableAble)
    }

    override fun getImei(): String? {
        return mdm.getImei()
    }

    override fun startGPS(isEnable: Boolean): Boolean {
        return mdm.startGPS(isEnable)
    }

    override fun addAppAlwaysRunningList(packageName: MutableList<String>?): Boolean {
        return mdm.addAppAlwaysRunningList(packageName)
    }

    /**
     * subscriberId may be null. The networkType Int and the time window are forwarded as they are,
     * so interpreting them is up to the delegate.
     */
    override fun queryTrafficDetailBySummary(networkType: Int, subscriberId: String?, startTime: Long, endTime: Long): TrafficInfo? {
        return mdm.queryTrafficDetailBySummary(networkType, subscriberId, startTime, endTime)
    }

    override fun addFirewallAllowApps(packageNames: MutableList<String>?): Boolean {
        return mdm.addFirewallAllowApps(packageNames)
    }

    override fun setEmergencyCallOnly(isEmergencyAble: Boolean): Boolean {
        return mdm.setEmergencyCallOnly(isEmergencyAble)
    }

    override fun setKanbanEnabled(isEnable: Boolean): Boolean {
        return mdm.setKanbanEnabled(isEnable)
    }

    override fun setInputMethod(inputMethod: String?): Boolean {
        return mdm.setInputMethod(inputMethod)
    }

    override fun lockScreen() {
        return mdm.lockScreen()
    }

    override fun clearBootingAnimation() {
        return mdm.clearBootingAnimation()
    }

    /**
     * Hands out the delegate's IBinder, not one belonging to this proxy. Code that obtains the
     * binder from this object and calls through it reaches the delegate directly and skips this
     * wrapper.
     */
    override fun asBinder(): IBinder {
        return mdm.asBinder()
    }

    /**
     * stopTcpdump is independent of startTcpdump at this layer. No flag records whether a capture
     * was started.
     */
    override fun stopTcpdump(): Boolean {
        return mdm.stopTcpdump()
    }

    override fun resetNetworkSetting(): Boolean {
        return mdm.resetNetworkSetting()
    }

    override fun getSerialNumber(): String? {
        return mdm.getSerialNumber()
    }

    override fun setSdCardState(isEnable: Boolean): Boolean {
        return mdm.setSdCardState(isEnable)
    }

    override fun isMTPAvailable(): Boolean {
        return mdm.isMTPAvailable()
    }

    override fun clearRuntimePermissionFixAppList(): Boolean {
        return mdm.clearRuntimePermissionFixAppList()
    }

    /**
     * Same as queryTrafficDetailBySummary, plus the uid as a fifth argument, which keeps its
     * position when forwarded.
     */
    override fun queryTrafficDetailByUid(networkType: Int, subscriberId: String?, startTime: Long, endTime: Long, uid: Int): TrafficInfo? {
        return mdm.queryTrafficDetailByUid(networkType, subscriberId, startTime, endTime, uid)
    }

    override fun getAppAlwaysRunningList(): MutableList<String>? {
        return mdm.getAppAlwaysRunningList()
    }

    /**
     * License activation returns nothing here. The state can be read back only through
     * isFreeLicenseActivated and isPayLicenseActivated, which ask the delegate again each time.
     */
    override fun activateFreeLicense() {
        return mdm.activateFreeLicense()
    }

    override fun setBluetoothEnable(enable: Boolean) {
        return mdm.setBluetoothEnable(enable)
    }

    override fun reboot() {
        return mdm.reboot()
    }

    override fun resetLocalActivateState(): Boolean {
        return mdm.resetLocalActivateState()
    }

    override fun removePackagesFromNotificationWhiteList(packageNameList: MutableList<String>?): Boolean {
        return mdm.removePackagesFromNotificationWhiteList(packageNameList)
    }

    override fun controlAirplaneMode(isOpen: Boolean) {
        return mdm.controlAirplaneMode(isOpen)
    }

    override fun uninstallApplication(packageName: String?): Boolean {
        return mdm.uninstallApplication(packageName)
    }

    /**
     * The license string is forwarded as it is, null included. This class does not store or
     * inspect it.
     */
    override fun activatePayLicense(license: String?) {
        return mdm.activatePayLicense(license)
    }

    override fun getDeviceMacAddress(): String? {
        return mdm.getDeviceMacAddress()
    }

    /**
     * The method name is kept exactly as the interface declares it, because the override must
     * match it. The Float result is returned as the delegate gives it.
     */
    override fun gettFloatSettingsSystemValue(tableType: Int, settingsKey: String?): Float {
        return mdm.gettFloatSettingsSystemValue(tableType, settingsKey)
    }

    override fun setDevelopHiddenState(isHidden: Boolean): Boolean {
        return mdm.setDevelopHiddenState(isHidden)
    }

    override fun setFileShareDisabled(disabled: Boolean): Boolean {
        return mdm.setFileShareDisabled(disabled)
    }

    override fun setDropMenuHiddenState(isHidden: Boolean): Boolean {
        return mdm.setDropMenuHiddenState(isHidden)
    }

    override fun isPayLicenseActivated(): Boolean {
        return mdm.isPayLicenseActivated()
    }

    override fun setUsbDebuggingEnabled(isSetUsbDebugging: Boolean): Boolean {
        return mdm.setUsbDebuggingEnabled(isSetUsbDebugging)
    }

    override fun setSpenPointImageState(enable: Boolean): Boolean {
        return mdm.setSpenPointImageState(enable)
    }

    override fun getRuntimePermissionFixAppList(): MutableList<String>? {
        return mdm.getRuntimePermissionFixAppList()
    }

    override fun setRandomMacDisabled(isDisable: Boolean): Boolean {
        return mdm.setRandomMacDisabled(isDisable)
    }

    override fun isRandomMacDisabled(): Boolean {
        return mdm.isRandomMacDisabled()
    }

    /**
     * Completes the Float put/get pair. As with the other typed setters, the value type chosen by
     * the caller decides which delegate method receives it.
     */
    override fun putFloatSettingsSystemValue(tableType: Int, settingsKey: String?, settingsValue: Float): Boolean {
        return mdm.putFloatSettingsSystemValue(tableType, settingsKey, settingsValue)
    }

    override fun clearPackagesFromNotificationList(): Boolean {
        return mdm.clearPackagesFromNotificationList()
    }

    override fun setIptablesOption(enable: Boolean): Boolean {
        return mdm.setIptablesOption(enable)
    }

    override fun addRuntimePermissionFixAppList(packageNameList: MutableList<String>?): Boolean {
        return mdm.addRuntimePermissionFixAppList(packageNameList)
    }

    override fun setAutomaticTime(natTimeEnable: Boolean): Boolean {
        return mdm.setAutomaticTime(natTimeEnable)
    }

    override fun setSettingsHiddenState(isHidden: Boolean): Boolean {
        return mdm.setSettingsHiddenState(isHidden)
    }

    override fun setLockScreenItems(enabledOrNot: Boolean): Boolean {
        return mdm.setLockScreenItems(enabledOrNot)
    }

    override fun removeRuntimePermissionFixAppList(packageName: MutableList<String>?): Boolean {
        return mdm.removeRuntimePermissionFixAppList(packageName)
    }

    override fun setSystemTime(timeValue: Long): Boolean {
        return mdm.setSystemTime(timeValue)
    }

    override fun removeDefaultLauncher(packageName: String?, className: String?): Boolean {
        return mdm.removeDefaultLauncher(packageName, className)
    }

    override fun getSimSerialNumber(): String? {
        return mdm.getSimSerialNumber()
    }

    override fun addPackagesToNotificationWhiteList(packageNames: MutableList<String>?): Boolean {
        return mdm.addPackagesToNotificationWhiteList(packageNames)
    }

    override fun allowOTAUpgrade(isAllowToUpgrade: Boolean): Boolean {
        return mdm.allowOTAUpgrade(isAllowToUpgrade)
    }

    override fun setNetworkSpeedState(enable: Boolean): Boolean {
        return mdm.setNetworkSpeedState(enable)
    }

    override fun setBixbyShortcutEnabled(enable: Boolean): Boolean {
        return mdm.setBixbyShortcutEnabled(enable)
    }

    override fun installApplication(apkFileName: String?): Boolean {
        return mdm.installApplication(apkFileName)
    }

    /**
     * The ParcelFileDescriptor is returned without being read or closed. Whoever receives a
     * non-null result holds the open descriptor and is responsible for closing it.
     */
    override fun readFileFromData(fileName: String?): ParcelFileDescriptor? {
        return mdm.readFileFromData(fileName)
    }

    override fun isEyeComfortTurnedOn(): Boolean {
        return mdm.isEyeComfortTurnedOn()
    }

    /**
     * dumpParamString is passed through as one opaque string. This class does not split or check
     * it.
     */
    override fun startTcpdump(dumpParamString: String?): Boolean {
        return mdm.startTcpdump(dumpParamString)
    }

    override fun setApplicationState(packageName: String?, enable: Boolean) {
        return mdm.setApplicationState(packageName, enable)
    }

    override fun setApplicationUninstalltionState(packageName: String?, enable: Boolean) {
        return mdm.setApplicationUninstalltionState(packageName, enable)
    }

    override fun setCameraShortcutEnabled(enable: Boolean): Boolean {
        return mdm.setCameraShortcutEnabled(enable)
    }

    override fun isFirmwareRecoveryAllowed(): Boolean {
        return mdm.isFirmwareRecoveryAllowed()
    }

    override fun allowFirmwareRecovery(isAllow: Boolean): Boolean {
        return mdm.allowFirmwareRecovery(isAllow)
    }

    override fun removeLockScreen(): Boolean {
        return mdm.removeLockScreen()
    }

    override fun controlRingerMode(ringerMode: Int) {
        return mdm.controlRingerMode(ringerMode)
    }

    override fun setWiFiState(isEnable: Boolean): Boolean {
        return mdm.setWiFiState(isEnable)
    }

    override fun addAppAutoRunningList(packageNames: MutableList<String>?): Boolean {
        return mdm.addAppAutoRunningList(packageNames)
    }

    /**
     * hardWareKey is an Int code whose meaning this class does not define. The Boolean flag is
     * forwarded beside it unchanged, and isHardwareKeyAllow later queries the same code.
     */
    override fun allowHardwareKey(hardWareKey: Int, allowWhick: Boolean): Boolean {
        return mdm.allowHardwareKey(hardWareKey, allowWhick)
    }

    /**
     * Same windowing as getAppUsage, but the delegate returns AppUsage2 elements. The two methods
     * are separate calls, and this class never merges their results.
     */
    override fun getAppUsageV2(startTime: Long, endTime: Long): MutableList<AppUsage2>? {
        return mdm.getAppUsageV2(startTime, endTime)
    }

    override fun isDeviceAdminActivated(): Boolean {
        return mdm.isDeviceAdminActivated()
    }

    override fun getAppAutoRunningList(): MutableList<String>? {
        return mdm.getAppAutoRunningList()
    }

    override fun allowFactoryReset(isAllow: Boolean): Boolean {
        return mdm.allowFactoryReset(isAllow)
    }

    override fun isExternalStorageEnable(): Boolean {
        return mdm.isExternalStorageEnable()
    }

    override fun removeAppAlwaysRunningList(packageName: MutableList<String>?): Boolean {
        return mdm.removeAppAlwaysRunningList(packageName)
    }

    override fun setClipboardEnabled(isEnable: Boolean): Boolean {
        return mdm.setClipboardEnabled(isEnable)
    }

    /**
     * Like the other typed getters, it returns a primitive Int. A missing key therefore cannot be
     * reported as null through this method, only through whatever value the delegate chooses.
     */
    override fun getIntSettingsSystemValue(tableType: Int, settingsKey: String?): Int {
        return mdm.getIntSettingsSystemValue(tableType, settingsKey)
    }

    /**
     * randomToken and signType are forwarded as they are. Whether a token is accepted depends only
     * on the delegate's result.
     */
    override fun verifyDynamicToken(randomToken: String?, signType: Int): Boolean {
        return mdm.verifyDynamicToken(randomToken, signType)
    }

    /**
     * Extends verifyDynamicToken with the dynamicCode argument, which stays second in the call.
     * This class keeps no token state between the two methods.
     */
    override fun verifyDynamicCode(randomToken: String?, dynamicCode: String?, signType: Int): Boolean {
        return mdm.verifyDynamicCode(randomToken, dynamicCode, signType)
    }

    override fun isUsbDebuggingEnabled(): Boolean {
        return mdm.isUsbDebuggingEnabled()
    }

    override fun stopApp(packageName: String?): Boolean {
        return mdm.stopApp(packageName)
    }

    override fun allowMultipleUsers(bAllow: Boolean): Boolean {
        return mdm.allowMultipleUsers(bAllow)
    }

    override fun setTimeZone(timeZoneId: String?): Boolean {
        return mdm.setTimeZone(timeZoneId)
    }

    /**
     * All three lists are forwarded as separate references. This class does not check that they
     * have matching lengths or how the entries pair up.
     */
    override fun addAppDomainsRules(packages: MutableList<String>?, domains: MutableList<String>?, rules: MutableList<String>?): Boolean {
        return mdm.addAppDomainsRules(packages, domains, rules)
    }

    override fun cleanAppDomainRules(): Boolean {
        return mdm.cleanAppDomainRules()
    }

    override fun isFactoryResetAllowed(): Boolean {
        return mdm.isFactoryResetAllowed()
    }

    override fun isHardwareKeyAllow(hardWareKey: Int): Boolean {
        return mdm.isHardwareKeyAllow(hardWareKey)
    }

    override fun setSettingEnabled(isEnable: Boolean): Boolean {
        return mdm.setSettingEnabled(isEnable)
    }

    override fun cleanFirewallApps(): Boolean {
        return mdm.cleanFirewallApps()
    }

    override fun wipeApplicationData(packageName: String?): Boolean {
        return mdm.wipeApplicationData(packageName)
    }

    override fun allowMultiWindowMode(allowToUse: Boolean): Boolean {
        return mdm.allowMultiWindowMode(allowToUse)
    }

    override fun addPackageToBatteryOptimizationWhiteList(packageName: String?): Boolean {
        return mdm.addPackageToBatteryOptimizationWhiteList(packageName)
    }

    override fun removeDevicePassword() {
        return mdm.removeDevicePassword()
    }

    override fun controlChangeHome(enable: Boolean) {
        return mdm.controlChangeHome(enable)
    }

    /**
     * The method name matches the interface declaration exactly. Like the other Unit-returning
     * power calls, any outcome beyond returning or throwing is not visible here.
     */
    override fun shoutdown() {
        return mdm.shoutdown()
    }

    /**
     * Both Int parameters keep their order and values. The proxy does not interpret rebootatonce
     * or softType.
     */
    override fun startSoftUpdate(softType: Int, rebootatonce: Int) {
        return mdm.startSoftUpdate(softType, rebootatonce)
    }

    override fun deactivateDevice() {
        return mdm.deactivateDevice()
    }

    override fun setShuttingDownAnimation(animationPath: String?, soundPath: String?) {
        return mdm.setShuttingDownAnimation(animationPath, soundPath)
    }

    override fun isFreeLicenseActivated(): Boolean {
        return mdm.isFreeLicenseActivated()
    }

    override fun removeAppAutoRunningList(packageName: MutableList<String>?): Boolean {
        return mdm.removeAppAutoRunningList(packageName)
    }

    override fun clearShuttingDownAnimation() {
        return mdm.clearShuttingDownAnimation()
    }

    override fun controlSettingsTopLevelMenu(byWhat: String?) {
        return mdm.controlSettingsTopLevelMenu(byWhat)
    }

    /**
     * The last forwarded query. Its Boolean is returned directly, like every other query here,
     * with no caching between calls.
     */
    override fun isOsVersionRemoteValid(): Boolean {
        return mdm.isOsVersionRemoteValid()
    }
}
