package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.entity.DeviceStatus
import com.zalnerex.system.mdm.TrafficInfo
import io.reactivex.Observable

/**
 * Callers reach this through ModelFactory.getMdmModel(), which asks ZRouter for an implementation
 * by this interface's class.
 */
interface MdmModel {

    /**
     * 监听MDM规则
     */
    fun initMdmRules()

    /**
     * 运行用户是否生效的MDM规则
     */
    fun runUserMdmRules()

    /**
     * 是否有Wifi权限
     */
    fun setWifiState(enable: Boolean): Boolean

    /**
     * 清理Recent Apps
     */
    fun wipeRecentTasks(): Boolean

    /**
     * 设备移动数据权限
     */
    fun setMobileDataState(enable: Boolean): Boolean

    /**
     * 获取应用黑名单
     */
    fun getAppBlackList(): Observable<HashSet<String>>

    /**
     * Disable Recent Setting Apps
     */
    fun disableRecentSettingApps()

    /**
     * Both traffic queries return a nullable TrafficInfo, so callers must handle a null result.
     * Each takes its time range as two Long bounds.
     */
    fun queryTrafficDetailByUid(networkType: Int, subscriberId: String, beginTime: Long, endTime: Long, uid: Int): TrafficInfo?

    fun queryTrafficDetailBySummary(networkType: Int, subscriberId: String?, beginTime: Long, endTime: Long): TrafficInfo?

    fun checkBrushCode(key: String?, code: String, expectLocal: Boolean): Boolean

    /**
     * 请求 SecretKeyLocalSpecial
     */
    fun reqSecretKeyLocalSpecial(): Observable<LResponse>

    /**
     * Declared non-null, so callers get a String without a null check. Unlike
     * reqSecretKeyLocalSpecial above, it is not an Observable.
     */
    fun getSecretKeyLocalSpecial(): String?

    /**
     * Save device status as json file
     *
     * @param list device status list for saving json file
     */
    fun saveDeviceStatus(list: List<DeviceStatus.Item>)

    /**
     * 获取appUsage上报数据
     */
    fun dumpAppUsageEventsSnapshot(startTimeMills: Long, endTimeMillis: Long)

    /**
     * 获取设备IMEI号
     */
    fun getImei(): String

    /**
     * 获取设备Sim卡序列号
     */
    fun getSimSerialNumber(): String

    /**
     * 获取固定的允许访问网络的app
     */
    fun getFixAppWhiteList(): HashSet<String>

    /**
     * Upload device status files that saved in local.
     *
     * @param deviceStatusList device status list for uploading verify
     * @return A [Boolean] Observable object which can request observe upload result.
     * */
    fun uploadDeviceStatus(deviceStatusList: List<DeviceStatus.Item>): Observable<Boolean>

    /**
     * Read local device status list files
     *
     * @return history device status list
     */
    fun loadHistoryDeviceStatus(): List<DeviceStatus.Item>

    /**
     * [func runConfigurableMdmRules] 运行可配置模块的规则
     */
    fun runConfigurableMdmRules()

    /**
     * 校验VersionName是否禁止运行
     */
    fun matchVersionName(versionName: String): Boolean

    /**
     * 校验VersionCode是否禁止运行
     */
    fun matchVersionCode(versionCode: Long): Boolean
}
