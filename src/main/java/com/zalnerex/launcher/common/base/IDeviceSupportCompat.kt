package com.zalnerex.launcher.common.base

/**
 * desc   : 兼容非第一梯队厂商机
 */

interface IDeviceSupportCompat {
    //========================================设备是否支持通用=========================================/
    /**
     * 判断当前设备是否支持
     * @return 是否支持
     */
    fun isDeviceSupport(): Boolean

    /**
     * 是否支持SDK
     * @return true 支持 false 不支持
     */
    fun isSDKSupport(): Boolean


    /**
     * 是否支持HRA
     * @return false 不支持 true支持
     */
    fun isHraSupport(): Boolean

    //===================================设备是否支持=============================================/
    /**
     * 获取当前厂商的设备是否支持定制
     * @return true 支持 false 不支持
     */
    fun isSettingCustom(): Boolean

    /**
     * 是否支持华为设备
     * @return true 是华为设备 false 不是华为设备
     */
    fun isHuaWeiSupportDevice(): Boolean

    /**
     * 当前设备是否支持华为HEM
     * @return true 支持 false 不支持
     */
    fun isHuaWeiHEMSupportDevice(): Boolean

    /**
     * 是否支持联想设备
     * @return true 支持 false 不支持
     */
    fun isLenovoSupportDevice(): Boolean

    /**
     * 是否使用XhNotification进行通知
     * @return true 使用 false 使用系统通知
     */
    fun isUseXhNotificationDevice(): Boolean

    /**
     * 判断是否加入域名限制（防火墙）
     * @return true 支持 false 不支持
     */
    fun isSupportDomainsFirewall(): Boolean

    /**
     * 判断是否支持三星设备
     * @return true 是
     */
    fun isSamSungSupportDevice(): Boolean

    /**
     * 判断是三星v3设备
     * @return true 是
     */
    fun isSamSungV3SupportDevice(): Boolean

    /**
     * 是否使用xh_setting进行定制
     * @return true 使用 false 不使用
     */
    fun isUseXhSettingsDevice(): Boolean
}
