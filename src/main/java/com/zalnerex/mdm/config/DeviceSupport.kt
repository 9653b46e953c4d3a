package com.zalnerex.mdm.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Tells the device line from the build (maker and model) and picks its configuration.
 */
class DeviceSupport(private val context: Context) {

    private val manufacturer = Build.MANUFACTURER.orEmpty().lowercase()

    private val configuration: DeviceConfiguration by lazy {
        if (isHraSupport()) HraConfiguration(context) else DeviceConfiguration(context)
    }

    fun getDeviceConfiguration(): DeviceConfiguration = configuration

    /** Samsung with Knox before Android 9. */
    fun isSamsungSupport(): Boolean = manufacturer == "samsung" && Build.VERSION.SDK_INT < Build.VERSION_CODES.P

    /** Samsung with Knox 3 (Android 9 and later). */
    fun isSamsungV3Support(): Boolean = manufacturer == "samsung" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    fun isLenovoSupport(): Boolean = manufacturer == "lenovo"

    fun isHuaWeiSupport(): Boolean = manufacturer == "huawei" && !isHuaWeiHEMSupport()

    /** Huawei with the HEM (enterprise) service installed. */
    fun isHuaWeiHEMSupport(): Boolean = manufacturer == "huawei" && isInstalled(HEM_PACKAGE)

    fun isHraSupport(): Boolean = manufacturer == "hra" || manufacturer == "huaruian"

    /** The device's settings app is replaced by the launcher maker's own. */
    fun isUseXhSettingsDevice(): Boolean = isInstalled(XH_SETTINGS_PACKAGE)

    fun isUseXhNotificationDevice(): Boolean = isInstalled(XH_NOTIFICATION_PACKAGE)

    fun isCustomSettingDevice(): Boolean = isUseXhSettingsDevice() || isHraSupport()

    fun isSDKSupport(): Boolean = configuration.isSDKSupport()

    private fun isInstalled(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    companion object {
        const val HEM_PACKAGE = "com.huawei.hem"
        const val XH_SETTINGS_PACKAGE = "com.zalnerex.settings"
        const val XH_NOTIFICATION_PACKAGE = "com.zalnerex.notification"
    }
}
