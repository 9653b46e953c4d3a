/*
 * Answers which vendor device family the launcher runs on by passing each query to one shared
 * DeviceSupport instance. It also builds two combined answers from those vendor checks. The
 * DeviceSupport is created lazily from the application instance on first use, so the application
 * must exist before any method here is called.
 */
package com.zalnerex.launcher.common.device

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.IDeviceSupportCompat
import com.zalnerex.mdm.config.DeviceConfiguration
import com.zalnerex.mdm.config.DeviceSupport

/*
    适配器：DeviceSupportCompat
 */
object DeviceSupportCompat : IDeviceSupportCompat {
    private val deviceSupport by lazy { DeviceSupport(BaseApplication.instance) }
    fun getDeviceConfiguration(): DeviceConfiguration = deviceSupport.getDeviceConfiguration()

    //是否为samsung device
    override fun isSamSungSupportDevice(): Boolean {
        return deviceSupport.isSamsungSupport()
    }

    //是否为samsung v3 device
    override fun isSamSungV3SupportDevice(): Boolean {
        return deviceSupport.isSamsungV3Support()
    }

    //是否为lenovo device
    override fun isLenovoSupportDevice(): Boolean {
        return deviceSupport.isLenovoSupport()
    }

    //是否为huawei device
    override fun isHuaWeiSupportDevice(): Boolean {
        return deviceSupport.isHuaWeiSupport()
    }

    //是否为huawei Hem device
    override fun isHuaWeiHEMSupportDevice(): Boolean {
        return deviceSupport.isHuaWeiHEMSupport()
    }


    //是否为支持的设备
    override fun isDeviceSupport(): Boolean {
        // True when any of the five vendor checks passes; the checks run left to right and stop at
        // the first true one.
        return isSamSungSupportDevice() || isSamSungV3SupportDevice() ||
                isLenovoSupportDevice() || isHuaWeiSupportDevice() || isHuaWeiHEMSupportDevice()
    }

    /**
     * 是否为定制设置设备
     */
    override fun isSettingCustom(): Boolean {
        return deviceSupport.isCustomSettingDevice()
    }

    override fun isUseXhSettingsDevice(): Boolean {
        return deviceSupport.isUseXhSettingsDevice()
    }

    override fun isUseXhNotificationDevice(): Boolean {
        return deviceSupport.isUseXhNotificationDevice()
    }

    /**
     * 是否支持域名防火设置
     */
    override fun isSupportDomainsFirewall(): Boolean {
        // Uses the same vendor checks as isDeviceSupport except isHuaWeiSupportDevice. A device
        // that matches only that check is supported in general but gets false here.
        return isSamSungSupportDevice() || isSamSungV3SupportDevice() ||
                isLenovoSupportDevice() || isHuaWeiHEMSupportDevice()
    }

    override fun isSDKSupport(): Boolean {
        return deviceSupport.isSDKSupport()
    }

    override fun isHraSupport(): Boolean {
        return deviceSupport.isHraSupport()
    }


}
