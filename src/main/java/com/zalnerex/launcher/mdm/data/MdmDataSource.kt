package com.zalnerex.launcher.mdm.data

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.entity.DeviceStatus
import io.reactivex.Observable

/**
 * Splits MDM data access into a remote side and a local side. The remote side talks to the server
 * for flash-code checks, secret key requests and status reports. The local side persists device
 * authorization states and the special secret key. MdmModelImpl uses both, for example storing
 * through Local a key returned by Remote.
 */
interface MdmDataSource {
    interface Remote {

        /**
         * 刷机码校验接口
         */
        fun checkBrushCode(code: String): LResponse

        /**
         * 获取学生机特殊功能秘钥
         * @param originalKey 原始秘钥
         */
        fun getSecretKeyLocalSpecial(originalKey: String): Observable<LResponse>


        /**
         * 上报设备授权状态
         */
        fun reportDeviceStatus(deviceStatusReport: DeviceStatus.Report): Observable<LResponse>
    }

    interface Local {

        /**
         * 保存设备授权状态
         */
        fun saveDeviceStatus(items: List<DeviceStatus.Item>)

        /**
         * 获取设备授权状态
         */
        fun getDeviceStatus(key: String): DeviceStatus.Item?

        fun getSecretKeyLocalSpecial(): String

        /**
         * Returns whether the stored code was replaced.
         */
        fun updateSecretKeyLocalSpecial(code: String): Boolean
    }
}
