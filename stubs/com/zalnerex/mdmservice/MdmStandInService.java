// Stand-in for the device's MDM system service (the vendor MDM app behind MdmAidlInterface): keeps the policies it is told and answers queries from them.
package com.zalnerex.mdmservice;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import com.zalnerex.system.mdm.AppUsage;
import com.zalnerex.system.mdm.AppUsage2;
import com.zalnerex.system.mdm.MdmAidlInterface;
import com.zalnerex.system.mdm.NetworkStatsBean;
import com.zalnerex.system.mdm.TrafficInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MdmStandInService extends Service {

    /** Every policy the service was told, by name (restrictions, lists, rules, settings). */
    private final Map<String, Object> policies = new ConcurrentHashMap<>();

    private final MdmAidlInterface.Stub binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public Map<String, Object> getPolicies() {
        return policies;
    }

    private boolean put(String key, Object value) {
        policies.put(key, value);
        return true;
    }

    private boolean flag(String key, boolean def) {
        Object v = policies.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    @SuppressWarnings("unchecked")
    private Set<String> set(String key) {
        Object v = policies.get(key);
        if (v == null) {
            v = new LinkedHashSet<String>();
            policies.put(key, v);
        }
        return (Set<String>) v;
    }

    private boolean addAll(String key, List<String> values) {
        if (values == null) return false;
        synchronized (policies) {
            set(key).addAll(values);
        }
        return true;
    }

    private boolean removeAll(String key, List<String> values) {
        if (values == null) return false;
        synchronized (policies) {
            set(key).removeAll(values);
        }
        return true;
    }

    private List<String> list(String key) {
        synchronized (policies) {
            return new ArrayList<>(set(key));
        }
    }

    private boolean markApp(String key, String packageName, boolean inSet) {
        if (packageName == null || packageName.isEmpty()) return false;
        synchronized (policies) {
            if (inSet) set(key).add(packageName); else set(key).remove(packageName);
        }
        return true;
    }

    private static String settingKey(int table, String name) {
        return "setting." + table + "." + name;
    }

    private Object setting(int table, String name) {
        return policies.get(settingKey(table, name));
    }

    private class Binder extends MdmAidlInterface.Stub {
        @Override public String getSerialNumber() {
            Object v = policies.get("serialNumber");
            return v != null ? (String) v : android.os.Build.SERIAL;
        }
        @Override public boolean installApplication(String apkFilePath) {
            if (apkFilePath == null || !new File(apkFilePath).isFile()) return false;
            return markApp("installedApks", apkFilePath, true);
        }
        @Override public boolean uninstallApplication(String packageName) {
            if (set("uninstallBlockedApps").contains(packageName)) return false;
            return markApp("uninstalledApps", packageName, true);
        }
        @Override public void activateFreeLicense() { put("freeLicense", true); }
        /** On a device the key goes to the licence server; this stand-in for it refuses every key. */
        @Override public void activatePayLicense(String licenseKey) { }
        @Override public boolean isFreeLicenseActivated() { return flag("freeLicense", false); }
        @Override public boolean isPayLicenseActivated() { return false; }
        @Override public boolean resetLocalActivateState() {
            policies.remove("freeLicense");
            return true;
        }
        @Override public boolean isMdmSupport() { return true; }
        @Override public boolean isOsVersionRemoteValid() { return true; }
        @Override public void openSoftUpdateView() { put("softUpdateViewOpened", true); }
        @Override public void startSoftUpdate(int type, int version) { put("softUpdate", type + ":" + version); }
        @Override public boolean isDeviceAdminActivated() { return flag("deviceAdmin", true); }
        @Override public boolean allowFactoryReset(boolean allow) { return put("factoryReset", allow); }
        @Override public boolean resetFactory(String password) {
            if (!isFactoryResetAllowed()) return false;
            return put("factoryResetDone", true);
        }
        @Override public boolean multipleUsersAllowed() { return flag("multipleUsers", true); }
        @Override public boolean allowMultipleUsers(boolean allow) { return put("multipleUsers", allow); }
        @Override public boolean setUsbDebuggingEnabled(boolean enabled) { return put("usbDebugging", enabled); }
        @Override public boolean isUsbDebuggingEnabled() { return flag("usbDebugging", true); }
        @Override public boolean setWiFiState(boolean state) { return put("wifi", state); }
        @Override public void setApplicationState(String packageName, boolean state) { markApp("disabledApps", packageName, !state); }
        @Override public boolean isSimDisabled() { return flag("simDisabled", false); }
        @Override public void setSimDisabled(boolean disabled) { put("simDisabled", disabled); }
        @Override public boolean startGPS(boolean state) { return put("gps", state); }
        @Override public void setBluetoothEnable(boolean state) { put("bluetooth", state); }
        @Override public boolean setSdCardState(boolean state) { return put("sdCard", state); }
        @Override public boolean setMobileDataState(boolean state) { return put("mobileData", state); }
        @Override public boolean setSettingsHiddenState(boolean state) { return put("settingsHidden", state); }
        @Override public boolean setDevelopHiddenState(boolean state) { return put("developHidden", state); }
        @Override public boolean setSettingEnabled(boolean settingEnabled) { return put("settingEnabled", settingEnabled); }
        @Override public boolean setRandomMacDisabled(boolean disabled) { return put("randomMacDisabled", disabled); }
        @Override public boolean isRandomMacDisabled() { return flag("randomMacDisabled", false); }
        @Override public boolean setCameraState(boolean state) { return put("camera", state); }
        @Override public void setApplicationUninstalltionState(String packageName, boolean state) { markApp("uninstallBlockedApps", packageName, !state); }
        @Override public boolean setInputMethod(String packageName) { return packageName != null && put("inputMethod", packageName); }
        @Override public boolean setCameraShortcutEnabled(boolean enabled) { return put("cameraShortcut", enabled); }
        @Override public boolean setBixbyShortcutEnabled(boolean enabled) { return put("bixbyShortcut", enabled); }
        @Override public boolean setDropMenuHiddenState(boolean state) { return put("dropMenuHidden", state); }
        @Override public boolean setTaskBarEnabled(boolean enabled) { return put("taskBar", enabled); }
        @Override public boolean setClipboardEnabled(boolean enabled) { return put("clipboard", enabled); }
        @Override public boolean isClipboardAllowed() { return flag("clipboard", true); }
        @Override public boolean setScreenCapture(boolean enabled) { return put("screenCapture", enabled); }
        @Override public boolean setSwitchInputMethodEnabled(boolean enabled) { return put("switchInputMethod", enabled); }
        @Override public boolean addDomainsRules(List<String> domainList) { return addAll("firewall.domains", domainList); }
        @Override public boolean setNetworkSpeedState(boolean state) { return put("networkSpeed", state); }
        @Override public boolean addAppDomainsRules(List<String> packageNameList, List<String> domainList, List<String> portList) {
            if (packageNameList == null || domainList == null) return false;
            addAll("firewall.appDomains.apps", packageNameList);
            addAll("firewall.appDomains.domains", domainList);
            if (portList != null) addAll("firewall.appDomains.ports", portList);
            return true;
        }
        @Override public boolean startTcpdump(String dumpParamString) { return put("tcpdump", dumpParamString == null ? "" : dumpParamString); }
        @Override public boolean stopTcpdump() { return policies.remove("tcpdump") != null; }
        @Override public boolean setIptablesOption(boolean enabled) { return put("iptables", enabled); }
        @Override public boolean cleanAppDomainRules() {
            policies.remove("firewall.appDomains.apps");
            policies.remove("firewall.appDomains.domains");
            policies.remove("firewall.appDomains.ports");
            policies.remove("firewall.domains");
            return true;
        }
        @Override public boolean setApplicationComponentState(ComponentName componentName, boolean state) {
            return componentName != null && markApp("disabledComponents", componentName.flattenToString(), !state);
        }
        @Override public TrafficInfo queryTrafficDetailBySummary(int netType, String subscriberID, long startTime, long endTime) {
            TrafficInfo info = new TrafficInfo();
            Object v = policies.get("traffic." + netType);
            info.totalData = v instanceof Long ? (Long) v : 0L;
            return info;
        }
        @Override public TrafficInfo queryTrafficDetailByUid(int netType, String subscriberID, long startTime, long endTime, int uid) {
            TrafficInfo info = new TrafficInfo();
            Object v = policies.get("traffic." + netType + "." + uid);
            info.totalData = v instanceof Long ? (Long) v : 0L;
            return info;
        }
        @Override public long getLongSettingsSystemValue(int tableName, String name) {
            Object v = setting(tableName, name);
            return v instanceof Number ? ((Number) v).longValue() : 0L;
        }
        @Override public boolean putLongSettingsSystemValue(int tableName, String name, long value) { return put(settingKey(tableName, name), value); }
        @Override public boolean putFloatSettingsSystemValue(int tableName, String name, float value) { return put(settingKey(tableName, name), value); }
        @Override public String getStringSettingsSystemValue(int tableName, String name) {
            Object v = setting(tableName, name);
            return v == null ? "" : String.valueOf(v);
        }
        @Override public boolean putStringSettingsSystemValue(int tableName, String name, String value) {
            if (value == null) { policies.remove(settingKey(tableName, name)); return true; }
            return put(settingKey(tableName, name), value);
        }
        @Override public int getIntSettingsSystemValue(int tableName, String name) {
            Object v = setting(tableName, name);
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }
        @Override public boolean putIntSettingsSystemValue(int tableName, String name, int value) { return put(settingKey(tableName, name), value); }
        @Override public boolean setDefaultLauncher(String packageName, String className) { return put("defaultLauncher", packageName + "/" + className); }
        @Override public void lockScreen() { put("screenLocked", true); }
        @Override public void unlockScreen() { put("screenLocked", false); }
        @Override public void setStatusBarButtonState(Map buttonState) { if (buttonState != null) put("statusBarButtons", new java.util.HashMap<Object, Object>(buttonState)); }
        @Override public List<String> getAppAlwaysRunningList() { return list("alwaysRunningApps"); }
        @Override public void setDefaultHome(String packageName, String className) { put("defaultHome", packageName + "/" + className); }
        @Override public boolean addAppAlwaysRunningList(List<String> runningList) { return addAll("alwaysRunningApps", runningList); }
        @Override public boolean removeAppAlwaysRunningList(List<String> removeList) { return removeAll("alwaysRunningApps", removeList); }
        @Override public boolean stopApp(String pkgName) {
            if (pkgName == null || set("alwaysRunningApps").contains(pkgName)) return false;
            return markApp("stoppedApps", pkgName, true);
        }
        @Override public List<String> getAppAutoRunningList() { return list("autoRunningApps"); }
        @Override public boolean addAppAutoRunningList(List<String> runningList) { return addAll("autoRunningApps", runningList); }
        @Override public boolean removeAppAutoRunningList(List<String> removeList) { return removeAll("autoRunningApps", removeList); }
        @Override public List<String> getRuntimePermissionFixAppList() { return list("permissionFixApps"); }
        @Override public boolean addRuntimePermissionFixAppList(List<String> packageNameList) { return addAll("permissionFixApps", packageNameList); }
        @Override public boolean applyRuntimePermissions(String packageName, List<String> permissionNameList) {
            return packageName != null && addAll("grantedPermissions." + packageName, permissionNameList);
        }
        @Override public boolean removeRuntimePermissionFixAppList(List<String> removeList) { return removeAll("permissionFixApps", removeList); }
        @Override public boolean clearRuntimePermissionFixAppList() { policies.remove("permissionFixApps"); return true; }
        @Override public List<String> getIgnoreFrequentRelaunchAppList() { return list("ignoreRelaunchApps"); }
        @Override public boolean addIgnoreFrequentRelaunchAppList(List<String> packageNames) { return addAll("ignoreRelaunchApps", packageNames); }
        @Override public boolean removeIgnoreFrequentRelaunchAppList(List<String> removeList) { return removeAll("ignoreRelaunchApps", removeList); }
        @Override public boolean clearIgnoreFrequentRelaunchAppList() { policies.remove("ignoreRelaunchApps"); return true; }
        @Override public List<NetworkStatsBean> getApplicationNetworkStats() { return new ArrayList<>(); }
        @Override public List<AppUsage> getAppUsage(long startTime, long endTime) { return new ArrayList<>(); }
        @Override public List<AppUsage2> getAppUsageV2(long startTime, long endTime) { return new ArrayList<>(); }
        @Override public void dumpAppUsageEventsSnapshot(long startTime, long endTime) { put("usageDump", startTime + "-" + endTime); }
        @Override public boolean setEmergencyCallOnly(boolean enabled) { return put("emergencyCallOnly", enabled); }
        @Override public void controlChangeHome(boolean state) { put("changeHome", state); }
        @Override public boolean isFactoryResetAllowed() { return flag("factoryReset", true); }
        @Override public boolean isFirmwareRecoveryAllowed() { return flag("firmwareRecovery", true); }
        @Override public boolean allowFirmwareRecovery(boolean allow) { return put("firmwareRecovery", allow); }
        @Override public float gettFloatSettingsSystemValue(int tableName, String name) {
            Object v = setting(tableName, name);
            return v instanceof Number ? ((Number) v).floatValue() : 0f;
        }
        @Override public String getTopAppPackageName() {
            Object v = policies.get("topApp");
            return v == null ? "" : (String) v;
        }
        @Override public String runBugReport(String filePath) { return ""; }
        @Override public boolean setKanbanEnabled(boolean enabled) { return put("kanban", enabled); }
        @Override public String getDeviceMacAddress() {
            Object v = policies.get("macAddress");
            return v == null ? "02:00:00:00:00:00" : (String) v;
        }
        @Override public boolean setAutomaticTime(boolean enabled) { return put("automaticTime", enabled); }
        @Override public boolean setDateTimeChangeEnabled(boolean enabled) { return put("dateTimeChange", enabled); }
        @Override public boolean setTimeZone(String timeZoneId) { return timeZoneId != null && put("timeZone", timeZoneId); }
        @Override public boolean setSystemTime(long time) { return put("systemTime", time); }
        @Override public boolean allowLocationService(boolean option) { return put("locationService", option); }
        @Override public void controlSettingsTopLevelMenu(String keyList) { if (keyList != null) put("settingsTopLevelMenu", keyList); }
        @Override public boolean removeDefaultLauncher(String packageName, String className) {
            return policies.remove("defaultLauncher", packageName + "/" + className);
        }
        @Override public void deactivateDevice() { put("deviceAdmin", false); }
        @Override public void setPowerSavingMode(int mode) { put("powerSavingMode", mode); }
        @Override public boolean verifyDynamicCode(String token, String code, int type) { return false; }
        @Override public boolean verifyDynamicToken(String token, int type) { return false; }
        @Override public String getSimSerialNumber() { return ""; }
        @Override public String getImei() { return ""; }
        @Override public boolean controlShowDeprecatedTarget(boolean enabled) { return put("showDeprecatedTarget", enabled); }
        @Override public boolean resetNetworkSetting() { return put("networkReset", true); }
        @Override public boolean wipeRecentTasks() { return put("recentTasksWiped", true); }
        @Override public void clearShuttingDownAnimation() { policies.remove("shutdownAnimation"); }
        @Override public void setBootingAnimation(String bootAnimPath, String bootAnimName, String bootAnimMd5, long bootAnimSize) {
            if (bootAnimPath != null) put("bootAnimation", bootAnimPath);
        }
        @Override public void clearBootingAnimation() { policies.remove("bootAnimation"); }
        @Override public boolean allowOTAUpgrade(boolean enabled) { return put("otaUpgrade", enabled); }
        @Override public boolean isHardwareKeyAllow(int nKeyCode) { return flag("hardwareKey." + nKeyCode, true); }
        @Override public boolean allowHardwareKey(int nKeyCode, boolean allow) { return put("hardwareKey." + nKeyCode, allow); }
        @Override public boolean getAutomaticTime() { return flag("automaticTime", true); }
        @Override public boolean allowSafeMode(boolean allow) { return put("safeMode", allow); }
        @Override public void reboot() { put("rebootRequested", true); }
        @Override public boolean adjustStreamVolume(int stream, int direction, int flags) { return put("volumeAdjust." + stream, direction); }
        @Override public boolean setStreamVolume(int stream, int index, int flags) { return put("volume." + stream, index); }
        @Override public void setShuttingDownAnimation(String path, String md5) { if (path != null) put("shutdownAnimation", path); }
        @Override public void removeDevicePassword() { put("devicePasswordRemoved", true); }
        @Override public boolean isExternalStorageEnable() { return flag("sdCard", true); }
        @Override public void shoutdown() { put("shutdownRequested", true); }
        @Override public boolean isBluetoothEnabled() { return flag("bluetooth", true); }
        @Override public void controlEyeMode(boolean state) { put("eyeComfort", state); }
        @Override public boolean isEyeComfortTurnedOn() { return flag("eyeComfort", false); }
        @Override public void controlAirplaneMode(boolean state) { put("airplaneMode", state); }
        @Override public void controlRingerMode(int mode) { put("ringerMode", mode); }
        @Override public boolean removeLockScreen() { return put("lockScreenRemoved", true); }
        @Override public boolean wipeApplicationData(String packageName) { return markApp("wipedApps", packageName, true); }
        @Override public boolean setLockScreenItems(boolean result) { return put("lockScreenItems", result); }
        @Override public boolean setMTPEnabled(boolean enabled) { return put("mtp", enabled); }
        @Override public boolean isMTPAvailable() { return flag("mtp", true); }
        @Override public boolean setSpenPointImageState(boolean result) { return put("spenPointImage", result); }
        @Override public boolean addFirewallAllowApps(List<String> packageNames) { return addAll("firewall.allowApps", packageNames); }
        @Override public boolean addFirewallDenyApps(List<String> packageNames) { return addAll("firewall.denyApps", packageNames); }
        @Override public boolean cleanFirewallApps() {
            policies.remove("firewall.allowApps");
            policies.remove("firewall.denyApps");
            return true;
        }
        @Override public boolean setFileShareDisabled(boolean disabled) { return put("fileShareDisabled", disabled); }
        @Override public boolean allowMultiWindowMode(boolean allow) { return put("multiWindow", allow); }
        @Override public ParcelFileDescriptor readFileFromData(String filePath) {
            try {
                return filePath == null ? null : ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        @Override public boolean addPackageToBatteryOptimizationWhiteList(String packageName) { return markApp("batteryWhiteList", packageName, true); }
        @Override public boolean addPackagesToNotificationWhiteList(List<String> packagesList) { return addAll("notificationWhiteList", packagesList); }
        @Override public boolean removePackagesFromNotificationWhiteList(List<String> packagesList) { return removeAll("notificationWhiteList", packagesList); }
        @Override public boolean clearPackagesFromNotificationList() { policies.remove("notificationWhiteList"); return true; }
    }
}
