/*
 * Reports an available box to the server at most once per stored time window. After chain.process
 * yields the status, it checks availability, online state and connection info. It then compares
 * the current time with a next-upload time kept in LauncherSPUtil. When an upload is due, it posts
 * SSID, BSSID, ids and location as JSON, and a successful response moves the next-upload time
 * forward. The status is returned unchanged in every case.
 */
package com.zalnerex.launcher.component.box.interceptor

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.RequestHelper
import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.location.LocationHelper
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.service.ServiceStatus
import com.zalnerex.service.file.FileService

import org.json.JSONObject

/**
 * 上传盒子状态的拦截器
 */
class UploadBoxStatusInterceptor : Interceptor<FileService, ServiceStatus> {

    companion object {
        /**
         * Preference key holding the earliest time, in milliseconds, at which the next upload may
         * happen.
         */
        private const val nextUploadTimeKey = "box_status_next_upload_time"
    }

    override fun intercept(chain: Interceptor.Chain<FileService, ServiceStatus>): ServiceStatus {
        val status = chain.process(chain.input())
        val networkInfo = NetworkUtil.getConnectionInfo(BaseApplication.getInstance())
        // The checks run in order, so only the first failing reason is logged.
        if (!status.isEnable) {
            MyLog.w("[Lc]::Box", "盒子不可用，不上传盒子信息!!!")
        } else if (!SessionData.isOnline()) {
            MyLog.w("[Lc]::Box", "当前离线，不上传盒子信息!!!")
        } else if (networkInfo == null) {
            MyLog.w("[Lc]::Box", "没有可用网络，不上传盒子信息!!!")
        } else {
            // Defaults to 0 when never stored, which is always in the past, so the first upload
            // proceeds. The value is read as Number before toLong.
            val timeMillis = (LauncherSPUtil.get("${nextUploadTimeKey}", 0L) as Number).toLong()
            if (timeMillis > System.currentTimeMillis()) {
                MyLog.d("[Lc]::Box", "未到上传时间, 暂不上传盒子信息！")
            } else {
                MyLog.i("[Lc]::Box", "上报盒子信息！")
                val extra = JSONObject()
                extra.put("SSID", networkInfo.ssid)
                extra.put("BSSID", networkInfo.bssid)
                extra.put("schoolId", SessionData.getSchoolId().toString())
                extra.put("userId", SessionData.getUserId().toString())
                val currentLocation = LocationHelper.getCurrentLocation()
                extra.put("X", (currentLocation?.longitude ?: 0).toString())
                extra.put("Y", (currentLocation?.latitude ?: 0).toString())
                val url = UrlCache.fullLinkUrl + "/full_link/api/record_box"
                val request = LRequest.Builder()
                    .url(url)
                    .post(LRequestBody.create(extra))
                    .build()
                // The request is asynchronous, so the status is returned without waiting for the
                // response.
                RequestHelper.requestWithRestfulByRx(request)
                    .subscribe(object : MyObserver<LResponse>() {
                        override fun onNext(result: LResponse) {
                            super.onNext(result)
                            // Only onNext writes the new time, so a failed request leaves it
                            // unchanged and the next check tries again. The stored value is
                            // floorToDayStart of now plus 86,400,000 ms (24*60*60*1000), one day
                            // ahead.
                            LauncherSPUtil.put("${nextUploadTimeKey}",
                                DayUtils.floorToDayStart(System.currentTimeMillis() + 24 * 60 * 60 * 1000))
                            MyLog.i("[Lc]::Box", "上报盒子信息成功！")
                        }
                    })
            }
        }
        return status
    }
}
