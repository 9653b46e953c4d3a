/*
 * Builds the remote requests for the MDM data source from the base address returned by url() and
 * hands each one to a request helper inherited from BaseRemoteDataSource. Device status reports
 * and secret-key lookups come back as Observables, while the brush-code check blocks and returns
 * its LResponse directly.
 */
package com.zalnerex.launcher.mdm.data

import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.data.entity.DeviceStatus
import com.zalnerex.provider.utils.JsonUtil
import io.reactivex.Observable
import org.json.JSONObject

class MdmRemoteDataSource : BaseRemoteDataSource(), MdmDataSource.Remote {

    /**
     * The report object is turned into a JSON body by JsonUtil, and the POST is only sent once the
     * caller subscribes to the returned Observable.
     */
    override fun reportDeviceStatus(deviceStatusReport: DeviceStatus.Report): Observable<LResponse> {
        val request = LRequest.Builder()
                .url("${url()}/api/v1/pub/monitor/device/report")
                .post(LRequestBody.create(JsonUtil.objToJson(deviceStatusReport)))
                .build()

        return requestWithRestfulByRx(request)
    }

    /**
     * Runs synchronously through requestWithRestfulSync, so the caller waits until the PATCH
     * finishes.
     */
    override fun checkBrushCode(code: String): LResponse {
        MyLog.i("[Lc]::Http", "校验code")
        val params = JSONObject()
        // If either put throws, the exception is only printed, and the request is still sent with
        // whatever fields were added.
        try {
            params.put("code", code)
            params.put("deviceId", XhApplication.getInstance().getDeviceId_2())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val request = LRequest.Builder()
                .url("${url()}/api/v2/pub/platform/brushCode")
                .patch(LRequestBody.create(params))
                .build()

        return requestWithRestfulSync(request)
    }

    override fun getSecretKeyLocalSpecial(originalKey: String): Observable<LResponse> {
        val param = HashMap<String, String>()
        // A null device id is replaced with an empty string so the map keeps non-null values; the
        // id is sent as a URL parameter and the original key as a header.
        param["deviceId"] = XhApplication.getInstance().getDeviceId_2() ?: ""
        val request = LRequest.Builder()
                .header("original-key", originalKey)
                .url("${url()}/api/v1/pub/platform/secretKey/localSpecial", param)
                .saveError(false)
                .build()

        return requestWithRestfulByRx(request)
    }
}
