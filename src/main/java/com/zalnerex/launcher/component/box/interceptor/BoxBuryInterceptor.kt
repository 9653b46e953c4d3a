/*
 * Records a bury event after each box check that has connection info. It first lets chain.process
 * produce the status, then packs SSID, BSSID, school and user ids, location and the outcome into
 * JSON. It saves that through BuryUtil and returns the status unchanged.
 */
package com.zalnerex.launcher.component.box.interceptor

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.launcher.component.location.LocationHelper
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.BuryUtil
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.service.ServiceStatus
import com.zalnerex.service.file.FileService

import org.json.JSONObject

/**
 * 盒子内置埋点的拦截器
 */
class BoxBuryInterceptor : Interceptor<FileService, ServiceStatus> {

    override fun intercept(chain: Interceptor.Chain<FileService, ServiceStatus>): ServiceStatus {
        val status = chain.process(chain.input())
        val networkInfo = NetworkUtil.getConnectionInfo(BaseApplication.getInstance())
        // Without connection info nothing is recorded, but the status is still returned.
        if (networkInfo != null) {
            val extra = JSONObject()
            extra.put("SSID", networkInfo.ssid)
            extra.put("BSSID", networkInfo.bssid)
            extra.put("schoolId", SessionData.getSchoolId().toString())
            extra.put("userId", SessionData.getUserId().toString())
            val currentLocation = LocationHelper.getCurrentLocation()
            // With no known location, both coordinates are written as the string "0".
            extra.put("X", (currentLocation?.longitude ?: 0).toString())
            extra.put("Y", (currentLocation?.latitude ?: 0).toString())
            extra.put("status", if (status.isEnable) 1 else 0)
            BuryUtil.saveBury("10244", extra.toString())
        }
        return status
    }

}
