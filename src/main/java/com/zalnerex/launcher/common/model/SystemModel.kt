/*
 * Declares system-level requests: device check and registration, system authority lookup, survey
 * check, license activation, server time, device identification and several config fetches.
 * Results come back three ways: coroutine Flows, RxJava Observables, or ZCallback<String>
 * callbacks passed in. Callers must use the matching style for each method.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.CheckDeviceRequest
import com.zalnerex.launcher.common.data.entity.CheckDeviceResponse
import com.zalnerex.launcher.common.data.entity.ShareConfig
import com.zalnerex.launcher.common.data.entity.SysAuthority
import com.zalnerex.launcher.common.data.entity.UserCenterConfig
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.provider.core.font.FontEntity
import com.zaze.utils.ZCallback
import kotlinx.coroutines.flow.Flow

interface SystemModel {
    /**
     * 校验device是否有效
     * @param request
     * @return CheckDeviceResponse
     */
    fun checkDevice(request: CheckDeviceRequest): Flow<CheckDeviceResponse?>

    /**
     * 注册设备
     * @param callback 注册结果回调
     */
    fun registerDevice(callback: ZCallback<String>? = null)

    /**
     * 校验 system 权限
     */
    fun getSysAuthority(): SysAuthority

    /**
     * 检查是否需要答题
     */
    fun requestCheckSurvey(callback: ZCallback<String>)

    /**
     * 许可证激活
     * @param allocationId allocationId
     */
    fun activeLicense(allocationId: Long, callback: ZCallback<String>?)

    /**
     * 获取网络时间
     */
    fun requestServerTimestamp(): io.reactivex.Observable<LResponse>

    /**
     * 发送设备标识信息
     */
    fun deviceIdentify(authCode: String): io.reactivex.Observable<LResponse>

    fun reqFontConfig(): io.reactivex.Observable<List<FontEntity>>

    fun reqShareConfig(): io.reactivex.Observable<List<ShareConfig>>

    fun reqUserCenterConfig(userId: Long, schoolId: Long): io.reactivex.Observable<UserCenterConfig>

    fun reqScanAbility(): io.reactivex.Observable<Boolean>

    fun reqPilotSwitch(function: Int): Flow<Boolean>

    /**
     * Marked deprecated in favour of reqUserCenterConfig, so Kotlin call sites get a compiler
     * warning. The result is a map entry pairing a nullable Long key with a String value.
     */
    @Deprecated("用户中条目配置改为请求 reqUserCenterConfig")
    fun reqUserNotice(schoolId: Long): io.reactivex.Observable<MutableMap.MutableEntry<Long?, String>>
}
