/*
 * Chooses one policy backend and wraps it in a set of per-area proxies that the launcher reaches
 * through this singleton. When the client args enable MDM, the backend is a dynamic
 * LocalMdmInterface proxy handled by MdmPolicy; otherwise it is DefaultApi. That choice is made
 * once, at first initialisation, and every proxy shares it for the life of the process. The health
 * and registration helpers re-read the flag on each call and report success without work when MDM
 * is off.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.sdk.DefaultApi
import com.zalnerex.launcher.common.sdk.MdmHolder
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ApplicationUtil


import java.lang.reflect.Proxy

object PolicyManager {

    /** App管理策略 */
    @JvmStatic
    @get:JvmName("applicationPolicyProxyValue")
    val applicationPolicyProxy: ApplicationPolicyProxy
    /** 日期时间策略 */
    @JvmStatic
    @get:JvmName("dateTimePolicyProxyValue")
    val dateTimePolicyProxy: DateTimePolicyProxy
    /** 设备设置策略 */
    @JvmStatic
    @get:JvmName("devicePolicyProxyValue")
    val devicePolicyProxy: DevicePolicyProxy
    /** 防火墙策略 */
    @JvmStatic
    @get:JvmName("firewallPolicyProxyValue")
    val firewallPolicyProxy: FirewallPolicyProxy
    /** 授权策略 */
    @JvmStatic
    @get:JvmName("licensePolicyProxyValue")
    val licensePolicyProxy: LicensePolicyProxy
    /** 定位策略 */
    @JvmStatic
    @get:JvmName("locationPolicyProxyValue")
    val locationPolicyProxy: LocationPolicyProxy
    /** 限制策略 */
    @JvmStatic
    @get:JvmName("restrictionPolicyProxyValue")
    val restrictionPolicyProxy: RestrictionPolicyProxy
    /** 设置策略 */
    @JvmStatic
    @get:JvmName("settingPolicyProxyValue")
    val settingPolicyProxy: SettingPolicyProxy
    /** WIFI策略 */
    @JvmStatic
    @get:JvmName("wifiPolicyProxyValue")
    val wifiPolicyProxy: WifiPolicyProxy
    /** 设备管理策略 */
    @JvmStatic
    @get:JvmName("deviceManagerPolicyProxyValue")
    val deviceManagerPolicyProxy: DeviceManagerPolicyProxy
    /**
     * Data policy proxy, built on the same backend as the others.
     */
    @JvmStatic
    @get:JvmName("dataPolicyProxyValue")
    val dataPolicyProxy: DataPolicyProxy

    /**
     * All eleven proxies must receive the same policy instance, and they are assigned here because
     * the vals have no initialisers.
     */
    init {
        val policy = if (this.mdmEnable()) {
            // Calls on the returned interface are dispatched to MdmPolicy, which acts as its
            // invocation handler.
            Proxy.newProxyInstance(
                LocalMdmInterface::class.java.classLoader, arrayOf<Class<*>>(LocalMdmInterface::class.java),
                MdmPolicy()
            ) as LocalMdmInterface
        } else {
            DefaultApi()
        }
        applicationPolicyProxy = ApplicationPolicyProxy(policy)
        dateTimePolicyProxy = DateTimePolicyProxy(policy)
        devicePolicyProxy = DevicePolicyProxy(policy)
        firewallPolicyProxy = FirewallPolicyProxy(policy)
        licensePolicyProxy = LicensePolicyProxy(policy)
        locationPolicyProxy = LocationPolicyProxy(policy)
        restrictionPolicyProxy = RestrictionPolicyProxy(policy)
        settingPolicyProxy = SettingPolicyProxy(policy)
        wifiPolicyProxy = WifiPolicyProxy(policy)
        deviceManagerPolicyProxy = DeviceManagerPolicyProxy(policy)
        dataPolicyProxy = DataPolicyProxy(policy)
    }

    /**
     * With MDM disabled there is no service to check, so the answer is true. For example,
     * mdmEnable=false gives true without touching MdmHolder.
     */
    fun isMdmServiceAlive(): Boolean {
        return if (mdmEnable()) {
            MdmHolder.isMdmServiceAlive
        } else {
            true
        }
    }

    fun registerMdm() {
        if (mdmEnable()) {
            // The trace section wraps only the registration call and is skipped entirely when MDM
            // is off.
            TraceHelper.beginSection("registerMdm")
            MdmHolder.registerMdm()
            TraceHelper.endSection("registerMdm")
        }
    }

    fun testBinderLink(): Boolean {
        return if (mdmEnable()) {
            MdmHolder.testBinderLink()
        } else {
            true
        }
    }

    fun checkEnvironment(): Boolean {
        // The environment counts as ready when MDM is off; otherwise the package named by
        // ClientConfig must be installed.
        return if (mdmEnable()) {
            ApplicationUtil.isAppInstalled(ClientConfig.getMdmPackageName())
        } else {
            true
        }
    }

    /**
     * 是否启用MDM
     */
    private fun mdmEnable(): Boolean {
        // This is read on every call, unlike the backend choice in init, which keeps the value
        // seen at first access.
        return BaseApplication.getInstance().appClientArgs.mdmEnable
    }

    /**
     * Unlike disableSetting, this touches only the settings proxy and does not undo the
     * restriction changes that disableSetting makes.
     */
    fun enableSettingForUsagePermission() {
        MyLog.i("[Lc]::MDM", "设置管控，启用设置")
        settingPolicyProxy.setSettingsHiddenState(true)
        settingPolicyProxy.controlSettingsTopLevelMenu(SettingsTopLevelMenu.topLevelKeyList)
        settingPolicyProxy.setSettingEnabled()
    }

    fun disableSetting() {
        MyLog.i("[Lc]::MDM", "设置管控，禁用设置")
        settingPolicyProxy.setSettingsHiddenState(true)
        if (!DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
            // 华为HEM设备不禁用设置
            settingPolicyProxy.setSettingDisabled()
        }
        // This runs on every device, including those that skipped setSettingDisabled.
        settingPolicyProxy.controlSettingsTopLevelMenu(SettingsTopLevelMenu.topLevelKeyList)
        // Each restriction call passes false to switch that lock-screen or shortcut feature off.
        restrictionPolicyProxy.setLockScreenItems(false)
        restrictionPolicyProxy.setKanbanEnabled(false)
        restrictionPolicyProxy.setCameraShortcutEnabled(false)
        restrictionPolicyProxy.setBixbyShortcutEnabled(false)
        restrictionPolicyProxy.setSwitchInputMethodEnabled(false)
        restrictionPolicyProxy.setTaskBarEnabled(false)
    }

    // Function forms of the proxies above, as the callers use them.
    @JvmStatic
    fun getApplicationPolicyProxy(): ApplicationPolicyProxy = applicationPolicyProxy
    @JvmStatic
    fun getDateTimePolicyProxy(): DateTimePolicyProxy = dateTimePolicyProxy
    @JvmStatic
    fun getDevicePolicyProxy(): DevicePolicyProxy = devicePolicyProxy
    @JvmStatic
    fun getFirewallPolicyProxy(): FirewallPolicyProxy = firewallPolicyProxy
    @JvmStatic
    fun getLicensePolicyProxy(): LicensePolicyProxy = licensePolicyProxy
    @JvmStatic
    fun getLocationPolicyProxy(): LocationPolicyProxy = locationPolicyProxy
    @JvmStatic
    fun getRestrictionPolicyProxy(): RestrictionPolicyProxy = restrictionPolicyProxy
    @JvmStatic
    fun getSettingPolicyProxy(): SettingPolicyProxy = settingPolicyProxy
    @JvmStatic
    fun getWifiPolicyProxy(): WifiPolicyProxy = wifiPolicyProxy
    @JvmStatic
    fun getDeviceManagerPolicyProxy(): DeviceManagerPolicyProxy = deviceManagerPolicyProxy
    /**
     * Like the getters above, this returns the single instance assigned in init.
     */
    @JvmStatic
    fun getDataPolicyProxy(): DataPolicyProxy = dataPolicyProxy
}
