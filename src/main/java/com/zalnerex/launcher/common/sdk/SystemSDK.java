/*
 * Applies and lifts device-management policies through the policy proxies from PolicyManager,
 * driven by client type, granted permissions, session state, remote config and device model.
 * initPermission is the full pass: it always sets clipboard, battery-optimisation and auto-run
 * rules, then for student clients either undoes the controls via permissionCloseDeviceControl or
 * locks the device down. updateUserPermission redoes only the session-dependent parts (clipboard,
 * status-bar buttons, screen capture). Both share one status-bar pipeline: copy the configured
 * button map, force PowerMode off, apply the screen-capture rule, then push the map. Every public
 * entry point returns at once when isSDKSupport is false.
 */
package com.zalnerex.launcher.common.sdk;

import android.content.ComponentName;
import android.view.KeyEvent;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.ClientConfig;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.sdk.proxy.ApplicationPolicyProxy;
import com.zalnerex.launcher.common.sdk.proxy.DevicePolicyProxy;
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;
import com.zalnerex.launcher.common.sdk.proxy.RestrictionPolicyProxy;
import com.zalnerex.launcher.common.sdk.proxy.SettingPolicyProxy;
import com.zalnerex.launcher.common.sdk.proxy.SettingsTopLevelMenu;
import com.zalnerex.launcher.common.util.DeviceModelUtil;
import com.zalnerex.launcher.common.util.TraceHelper;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.util.ApplicationUtil;
import com.zalnerex.launcher.manager.ApplicationComponentNameListManager;
import com.zalnerex.launcher.mdm.status.DeviceControlManager;
import com.zalnerex.mdm.config.StatusBarButton;
import com.zalnerex.provider.core.db.CPVDRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton that holds no mutable state, so its methods can be called again to
 * reapply policies.
 */
public class SystemSDK {

    /**
     * Package kept enabled on the two device models that are excluded from disabling the settings
     * app.
     */
    private final String APP_SETTINGS = "com.android.settings";

    private SystemSDK() {
    }

    /**
     * Lazy holder idiom: INSTANCE is built on first call, when the JVM initialises InstanceHolder,
     * and that class initialisation makes creation thread-safe without locking.
     */
    public static SystemSDK getInstance() {
        return SystemSDK.InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final SystemSDK INSTANCE = new SystemSDK();
    }

    /**
     * Every return path closes the trace section opened here, so each early exit calls endSection
     * before returning.
     */
    public void initPermission() {
        TraceHelper.beginSection("Policy initPermission");
        // 判断当前版本是否支持SDK
        if (!DeviceSupportCompat.INSTANCE.isSDKSupport()) {
            TraceHelper.endSection("Policy initPermission");
            return;
        }

        RestrictionPolicyProxy restrictionPolicyProxy = PolicyManager.getRestrictionPolicyProxy();
        // 管控剪切板
        boolean forbidClipboard = Permission.checkPermission(Permission.FORBIDDEN_CLIPBOARD);
        // The clipboard stays allowed only when FORBIDDEN_CLIPBOARD is not granted and the user is
        // not a student under school control; otherwise it is blocked. The current state is
        // checked first, so the proxy is called only on a change.
        if (!forbidClipboard && !(SessionData.isStudent() && SessionData.isUnderSchoolControl())) {
            if (!restrictionPolicyProxy.isClipboardAllowed()) {
                restrictionPolicyProxy.setClipboardEnabled(true);
            }
        } else {
            if (restrictionPolicyProxy.isClipboardAllowed()) {
                restrictionPolicyProxy.setClipboardEnabled(false);
            }
        }

        ApplicationPolicyProxy applicationPolicyProxy = PolicyManager.getApplicationPolicyProxy();
        SettingPolicyProxy settingPolicyProxy = PolicyManager.getSettingPolicyProxy();

        // These packages are added to both the battery-optimisation and the auto-run lists for
        // every client type; the student branch also reuses this list for the notification
        // whitelist.
        List<String> whiteList = new ArrayList<String>();
        whiteList.add(ClientConfig.INSTANCE.getPackageName());
        whiteList.add(ClientConfig.INSTANCE.getMdmPackageName());
        whiteList.add("com.xh.arespunc");

        // 每个都添加
        for (String s : whiteList) {
            applicationPolicyProxy.addPackageToBatteryOptimizationWhiteList(s);
        }

        // 自启动
        applicationPolicyProxy.addAppAutoRunningList(whiteList);

        // 如果是学生端才会执行下面的处理
        if (!ClientConfig.INSTANCE.isStudentClient()) {
            TraceHelper.endSection("Policy initPermission");
            return;
        }

        // 如果是学生端才开起的权限
        boolean disableDeviceControl = Permission.checkPermission(Permission.CLOSE_DEVICE_CONTROL);
        // 关闭设备控制
        if (disableDeviceControl) {
            permissionCloseDeviceControl();
            TraceHelper.endSection("Policy initPermission");
            return;
        } else {
            // 设置主屏幕
            applicationPolicyProxy.setDefaultHome(ClientConfig.INSTANCE.getMdmPackageName(), "com.zalnerex.launcher.MainActivity");

            // 白名单通知开
            applicationPolicyProxy.addPackagesToNotificationWhiteList(whiteList);
            // 管控类
            // 处理 【debug状态下】恢复出厂设置、刷机、usb调试等的开启和禁用
            boolean isDebugMode = Permission.isDebugMode();

            // Only the launcher's own package is affected: debug builds let it be uninstalled,
            // release builds block that.
            if (isDebugMode) {
                MyLog.i("[Lc]::MDM", "调试版本， 开启双清和刷机！！");
                applicationPolicyProxy.setApplicationUninstallationEnabled(BaseApplication.Companion.getInstance().getPackageName());
            } else {
                MyLog.i("[Lc]::MDM", "正式版本，开启禁用策略！！");
                applicationPolicyProxy.setApplicationUninstallationDisabled(BaseApplication.Companion.getInstance().getPackageName());
            }

            // One flag drives all five settings. For example, in a release build isDebugMode is
            // false, so firmware recovery, factory reset, USB debugging, MTP and the SD card are
            // all turned off.
            restrictionPolicyProxy.allowFirmwareRecovery(isDebugMode);
            restrictionPolicyProxy.allowFactoryReset(isDebugMode);
            restrictionPolicyProxy.setUsbDebuggingEnabled(isDebugMode);
            restrictionPolicyProxy.setMTPEnabled(isDebugMode);
            restrictionPolicyProxy.setSdCardState(isDebugMode);

            // 多窗口模式
            restrictionPolicyProxy.allowMultiWindowMode(false);

            // 控制系统的开发者选项，调试版本时显示
            settingPolicyProxy.setDevelopHiddenState(!isDebugMode);

            MyLog.i("[Lc]::MDM", "设置管控，使用定制API禁用设置项或入口");
            // 禁用锁屏左下角的入口
            restrictionPolicyProxy.setLockScreenItems(false);
            // 禁用 锁屏看板模式
            restrictionPolicyProxy.setKanbanEnabled(false);
            // 禁用 锁屏摄像机快捷方式
            restrictionPolicyProxy.setCameraShortcutEnabled(false);
            // 禁用 锁屏Bixby
            restrictionPolicyProxy.setBixbyShortcutEnabled(false);
            restrictionPolicyProxy.setSwitchInputMethodEnabled(false);
            restrictionPolicyProxy.setTaskBarEnabled(false);

            // 隐藏设置项
            settingPolicyProxy.setSettingsHiddenState(true);

            // 禁用三星安全文件夹
            if (DeviceSupportCompat.INSTANCE.isSamSungV3SupportDevice()) {
                applicationPolicyProxy.setDisableApplication("com.samsung.knox.securefolder");
            }

            // Precedence: the two listed models keep the settings app enabled whatever the vendor
            // check says; only other models reach the HEM check, which picks setSettingEnabled or
            // setSettingDisabled.
            if (DeviceModelUtil.isSMP200() || DeviceModelUtil.isSMP615C()) {
                // SM-P200、SM-P615C 保持设置应用可用
                applicationPolicyProxy.setEnableApplication(APP_SETTINGS);
            } else {
                if (DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
                    settingPolicyProxy.setSettingEnabled();
                } else {
                    settingPolicyProxy.setSettingDisabled();
                }
            }

            // 使用Mdm定制API 禁用顶级菜单，并生效
            settingPolicyProxy.controlSettingsTopLevelMenu(SettingsTopLevelMenu.INSTANCE.getTopLevelKeyList());

            // 禁用手机软件自动更新
            settingPolicyProxy.allowSoftUpdate(false);
            // 禁止变更主屏幕
            applicationPolicyProxy.controlChangeHome(false);

            // 禁用时间和日期变更
            PolicyManager.getDateTimePolicyProxy().setDateTimeChangeEnabled(false);

            // 华为设备禁用系统桌面、文件管理和浏览器
            if (DeviceSupportCompat.INSTANCE.isHuaWeiSupportDevice()) {
                applicationPolicyProxy.setDisableApplication("com.huawei.android.launcher");
                applicationPolicyProxy.setDisableApplication("com.android.documentsui");
                applicationPolicyProxy.setDisableApplication("com.android.browser");
            }

            DeviceSupportCompat.INSTANCE.isHraSupport();
            applicationPolicyProxy.setDisableApplication("com.google.android.as");

            // HEM-capable devices get extra rules: two packages are exempted from
            // frequent-relaunch handling, file sharing is blocked, random MAC is turned off only
            // if it is still on, and a settings package is protected from uninstall.
            if (DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
                List<String> appList = new ArrayList<String>();
                appList.add("com.zalnerex.launcher");
                appList.add("com.xh.zhitongyunstu");
                applicationPolicyProxy.addIgnoreFrequentRelaunchAppList(appList);

                DeviceModelUtil.isHuaweiBZF5W00();
                // 禁用文件分享
                restrictionPolicyProxy.setFileShareDisabled(true);

                // 禁用随机MAC
                if (!PolicyManager.getWifiPolicyProxy().isRandomMacDisabled()) {
                    PolicyManager.getWifiPolicyProxy().setRandomMacDisabled(true);
                }
                applicationPolicyProxy.setApplicationUninstallationDisabled("com.zalnerex.settings");
            }

            // 下拉面板
            settingPolicyProxy.setDropMenuHiddenState(true);
            // Copied into a new HashMap so the edits below never touch the map held by
            // StatusBarButton.
            HashMap<String, Boolean> statusBarItems = new HashMap<>(StatusBarButton.INSTANCE.getStatusBarButton());

            // Order matters: PowerMode is forced off, then the screen-capture rule writes
            // SmartView, and only then is the finished map pushed to the status bar.
            setStatusButtonNewValues(statusBarItems);

            // 截屏
            runScreenCaptureRuleAndSmartView(restrictionPolicyProxy, statusBarItems);

            // 下拉面板的状态控制
            settingPolicyProxy.setStatusBarButtonState(statusBarItems);

            // 定位
            PolicyManager.getLocationPolicyProxy().startGPS(true);
            // 多用户
            restrictionPolicyProxy.allowMultipleUsers(false);
            // 安全模式
            restrictionPolicyProxy.allowSafeMode(false);

            // Each listed component is disabled; permissionCloseDeviceControl walks the same list
            // and turns each one back on.
            List<ComponentName> mdmForbiddenComponentNames = ApplicationComponentNameListManager.INSTANCE.getMdmForbiddenComponentNames();

            for (ComponentName mdmForbiddenComponentName : mdmForbiddenComponentNames) {
                applicationPolicyProxy.setApplicationComponentState(mdmForbiddenComponentName, false);
            }

            if (DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
                ApplicationComponentNameListManager.INSTANCE.setHuaweiHemSystemComponentState(false);
            }

            // Automatic time is forced only in release builds, so debug builds can still have
            // their clock changed.
            if (!Permission.isDebugMode()) {
                // 自动更新时间
                PolicyManager.getDateTimePolicyProxy().setAutomaticTime(true);
            }

            // 只能拨打紧急电话的模式
            PolicyManager.getDevicePolicyProxy().setEmergencyCallOnly(true);

            // Runs the remotely configurable key rule as part of the full pass; being public, it
            // can also be called alone when remote config changes.
            updateConfigurablePermission();

            // Runs after all policies above are set, with the application instance.
            DeviceControlManager.INSTANCE.checkDeviceControlStatus(BaseApplication.Companion.getInstance());

        }
        TraceHelper.endSection("Policy initPermission");
    }

    /**
     * Mutates the map in place. Example: {"Wifi": true, "PowerMode": true} becomes {"Wifi": true,
     * "PowerMode": false}. Keys other than PowerMode are left as they are.
     */
    private void setStatusButtonNewValues(Map<String, Boolean> statusBarItems) {
        // 禁用 PowerMode 按钮
        Set<String> buttons = statusBarItems.keySet();
        for (String button : buttons) {
            if ("PowerMode".equals(button)) {
                statusBarItems.put(button, false);
                break;
            }
        }

        // On that model an empty config still gets an explicit PowerMode=false entry, so the
        // button is disabled even when no buttons are configured.
        if (ApplicationUtil.isSMP200() && statusBarItems.isEmpty()) {
            statusBarItems.put("PowerMode", false);
        }
    }

    /**
     * Lighter refresh for session changes. Both guards end the trace section before returning, and
     * unlike initPermission it does nothing for non-student clients.
     */
    public void updateUserPermission() {
        TraceHelper.beginSection("Policy updateUserPermission");
        // 判断当前版本是否支持SDK
        if (!DeviceSupportCompat.INSTANCE.isSDKSupport()) {
            TraceHelper.endSection("Policy updateUserPermission");
            return;
        }

        // 学生端才开启的权限
        if (!ClientConfig.INSTANCE.isStudentClient()) {
            TraceHelper.endSection("Policy updateUserPermission");
            return;
        }

        RestrictionPolicyProxy restrictionPolicyProxy = PolicyManager.getRestrictionPolicyProxy();
        // 管控剪切板
        if (!SessionData.isUnderSchoolControl()) {
            if (!restrictionPolicyProxy.isClipboardAllowed()) {
                restrictionPolicyProxy.setClipboardEnabled(true);
            }
        } else {
            if (restrictionPolicyProxy.isClipboardAllowed()) {
                restrictionPolicyProxy.setClipboardEnabled(false);
            }
        }

        // 下拉面板
        HashMap<String, Boolean> statusBarItems = new HashMap<>(StatusBarButton.INSTANCE.getStatusBarButton());

        // Same pipeline and order as in initPermission, so both paths give the same status-bar
        // result for the same session state.
        setStatusButtonNewValues(statusBarItems);

        // 截屏
        runScreenCaptureRuleAndSmartView(restrictionPolicyProxy, statusBarItems);

        SettingPolicyProxy settingPolicyProxy = PolicyManager.getSettingPolicyProxy();
        // 下拉面板的状态控制
        settingPolicyProxy.setStatusBarButtonState(statusBarItems);
        TraceHelper.endSection("Policy updateUserPermission");

    }

    /**
     * The app-switch key stays allowed unless remote config disables it and the device passes the
     * V3 or HRA check. Examples: remote=false gives allowed; remote=true on a V3 device gives
     * blocked; remote=true on a device passing neither check gives allowed.
     */
    public void updateConfigurablePermission() {
        // 学生端才开启的权限
        if (ClientConfig.INSTANCE.isStudentClient()) {
            /*
             * 多任务键：服务端未禁用时允许；服务端禁用时，三星V3或HRA设备上禁用。
             */
            PolicyManager.getRestrictionPolicyProxy().allowHardwareKey(KeyEvent.KEYCODE_APP_SWITCH, !isRemoteAppSwitchDisable() || !(DeviceSupportCompat.INSTANCE.isSamSungV3SupportDevice() || DeviceSupportCompat.INSTANCE.isHraSupport()));
        }
    }

    /**
     * Returns true only when the navigationBar config exists and its disableAppSwitch entry is
     * Boolean TRUE. A missing map, a missing key, a non-Boolean value or any exception from
     * getConfig gives false, which keeps the key allowed.
     */
    private boolean isRemoteAppSwitchDisable() {
        boolean isRemoteDisable;
        try {
            HashMap<String, Object> navigationBar = CPVDRemoteConfig.getConfig("navigationBar", HashMap.class);
            isRemoteDisable = navigationBar != null && navigationBar.get("disableAppSwitch") instanceof Boolean && Boolean.TRUE == navigationBar.get("disableAppSwitch");
        } catch (Exception e) {
            isRemoteDisable = false;
        }
        MyLog.i("[Lc]::MDM", "服务端配置导航栏多任务按钮禁用状态: " + isRemoteDisable);
        return isRemoteDisable;
    }

    /**
     * 截屏和投屏（SmartView）规则：2C且未处于学校管控时开启；否则按 IS_MIRACAST_ENABLED 配置开启或禁用。
     *
     * @param restrictionPolicyProxy PolicyProxy
     * @param statusBarItems         map
     */
    private void runScreenCaptureRuleAndSmartView(RestrictionPolicyProxy restrictionPolicyProxy, Map<String, Boolean> statusBarItems) {
        // Uses the control model's school-control flag, not SessionData. In the 2C, uncontrolled
        // case, capture and SmartView are always on whatever IS_MIRACAST_ENABLED says.
        if (ClientConfig.is2C() && !ModelFactory.getControlModel().isUnderSchoolControl()) {
            restrictionPolicyProxy.setScreenCapture(true);
            statusBarItems.put("SmartView", true);
            // The mirroring package is enabled or disabled only on devices without HEM support; on
            // HEM devices only the capture flag and the SmartView entry change.
            if (!DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
                PolicyManager.getApplicationPolicyProxy().setEnableApplication("com.samsung.android.smartmirroring");
            }
        } else {
            // Reached by non-2C clients and by any client under school control; one config flag
            // then drives screen capture, the SmartView button and the mirroring app together.
            boolean screenCaptureEnable = SessionData.isConfigEnabled("IS_MIRACAST_ENABLED");
            restrictionPolicyProxy.setScreenCapture(screenCaptureEnable);
            if (screenCaptureEnable) {
                statusBarItems.put("SmartView", true);
                if (!DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
                    PolicyManager.getApplicationPolicyProxy().setEnableApplication("com.samsung.android.smartmirroring");
                }
            } else {
                statusBarItems.put("SmartView", false);
                if (!DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
                    PolicyManager.getApplicationPolicyProxy().setDisableApplication("com.samsung.android.smartmirroring");
                }
            }
        }
    }

    /**
     * 关闭设备管控，恢复各项策略
     */
    private void permissionCloseDeviceControl() {
        // Undoes the student lockdown from initPermission, mostly setting each restriction to its
        // permissive value. It also turns on OTA upgrade and safe mode, and removes the lock
        // screen through the device proxy.
        RestrictionPolicyProxy restrictionPolicyProxy = PolicyManager.getRestrictionPolicyProxy();
        ApplicationPolicyProxy applicationPolicyProxy = PolicyManager.getApplicationPolicyProxy();
        SettingPolicyProxy settingPolicyProxy = PolicyManager.getSettingPolicyProxy();
        DevicePolicyProxy devicePolicyProxy = PolicyManager.getDevicePolicyProxy();
        // 恢复策略
        // 移除策略时，禁用策略要恢复
        MyLog.i("[Lc]::MDM", "关闭禁用策略！！");
        applicationPolicyProxy.setApplicationUninstallationEnabled(BaseApplication.Companion.getInstance().getPackageName());
        // 恢复强制刷机
        restrictionPolicyProxy.allowFirmwareRecovery(true);
        // 恢复出产设置
        restrictionPolicyProxy.allowFactoryReset(true);
        // 恢复安全模式
        restrictionPolicyProxy.allowSafeMode(true);
        // 恢复OTA升级
        restrictionPolicyProxy.allowOTAUpgrade(true);
        // 恢复SD卡
        restrictionPolicyProxy.setSdCardState(true);
        // 恢复USB开发调试
        restrictionPolicyProxy.setUsbDebuggingEnabled(true);
        // 恢复MTP
        restrictionPolicyProxy.setMTPEnabled(true);

        // 恢复左下角的入口
        devicePolicyProxy.removeLockScreen();
        // 恢复截屏
        restrictionPolicyProxy.setScreenCapture(true);

        // 多窗口
        restrictionPolicyProxy.allowMultiWindowMode(true);

        // 恢复设置项
        settingPolicyProxy.setSettingsHiddenState(false);
        settingPolicyProxy.setSettingEnabled();
        // Passes the full key list from SettingsTopLevelMenu so every top-level settings menu is
        // enabled again, undoing the restricted list applied in initPermission.
        settingPolicyProxy.controlSettingsTopLevelMenu(SettingsTopLevelMenu.INSTANCE.getEnableAllKeys());
        // 恢复下拉面板
        settingPolicyProxy.setDropMenuHiddenState(false);
        // Built fresh, not copied, so every configured button is set to true whatever its stored
        // value; this mirrors setStatusButtonNewValues with the opposite value.
        HashMap<String, Boolean> statusBarItems = new HashMap<String, Boolean>();
        Map<String, Boolean> arrayItems = StatusBarButton.INSTANCE.getStatusBarButton();
        Set<String> buttons = arrayItems.keySet();
        for (String button : buttons) {
            statusBarItems.put(button, true);
        }

        // Mirror of the SMP200 empty-config case: PowerMode is added as true so the button is
        // re-enabled even with no configured buttons.
        if (ApplicationUtil.isSMP200() && arrayItems.isEmpty()) {
            statusBarItems.put("PowerMode", true);
        }

        settingPolicyProxy.setStatusBarButtonState(statusBarItems);

        // 恢复开发者选项
        settingPolicyProxy.setDevelopHiddenState(false);

        // 禁用和隐藏的，都设置为可以展示
        List<ComponentName> mdmForbiddenComponentNames = ApplicationComponentNameListManager.INSTANCE.getMdmForbiddenComponentNames();
        // Walks the same forbidden-component list that initPermission disables, turning each
        // component back on.
        for (ComponentName mdmForbiddenComponentName : mdmForbiddenComponentNames) {
            applicationPolicyProxy.setApplicationComponentState(mdmForbiddenComponentName, true);
        }

        // 关闭只能拨打紧急电话的模式
        devicePolicyProxy.setEmergencyCallOnly(false);

        // 启动主屏幕变更
        applicationPolicyProxy.controlChangeHome(true);

        // 启动 mtp
        if (!DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
            // The MTP application is re-enabled only on devices without HEM support.
            applicationPolicyProxy.setEnableApplication("com.samsung.android.MtpApplication");
        }

        // 启用时间和日期变更
        PolicyManager.getDateTimePolicyProxy().setDateTimeChangeEnabled(true);

        // These six calls reverse the lock-screen, kanban, camera, Bixby, input-method and
        // task-bar restrictions set in initPermission, each now set to true.
        restrictionPolicyProxy.setLockScreenItems(true);
        restrictionPolicyProxy.setKanbanEnabled(true);
        restrictionPolicyProxy.setCameraShortcutEnabled(true);
        restrictionPolicyProxy.setBixbyShortcutEnabled(true);
        restrictionPolicyProxy.setSwitchInputMethodEnabled(true);
        restrictionPolicyProxy.setTaskBarEnabled(true);
    }

}
