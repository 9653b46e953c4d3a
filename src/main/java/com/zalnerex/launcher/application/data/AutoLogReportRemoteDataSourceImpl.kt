/*
 * Builds the two requests for the schedule upload-log endpoint and hands each to the base class's
 * requestWithRestfulByRx, which returns an Observable of the response. The GET passes this
 * device's id in the request parameters. The PUT sends a SubmitUploadLogDetailsData serialized to
 * JSON. Both use the same path and differ only in method and payload.
 */
package com.zalnerex.launcher.application.data

import com.xh.xhcore.common.util.JsonUtil
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.data.entity.SubmitUploadLogDetailsData
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import io.reactivex.Observable
import java.util.HashMap

class AutoLogReportRemoteDataSourceImpl : BaseRemoteDataSource(), AutoLogReportDataSource.Remote {

    override fun getAutoLogReportInfo(): Observable<LResponse> {

        var uploadLogUrl = url() + "/api/v1/pub/platform/schedule/uploadLog"
        val params = HashMap<String, String>()
        // A null device id is still sent, as an empty value, instead of the parameter being left
        // out.
        val deviceId = XhApplication.getInstance().getDeviceId_2() ?: ""
        params["deviceId"] = deviceId

        val request = LRequest.Builder()
            .url(uploadLogUrl, params)
            .get()
            .saveError(false)
            .build()

        return requestWithRestfulByRx(request)

    }

    override fun submitAutoLogReportInfo(bean: SubmitUploadLogDetailsData): Observable<LResponse> {

        // The whole bean is serialized as the PUT body; the device id is not added here, so it has
        // to be in the bean.
        val json = JsonUtil.toJsonString(bean)
        val uploadLogUrl = url() + "/api/v1/pub/platform/schedule/uploadLog"

        val request = LRequest.Builder().url(uploadLogUrl).put(LRequestBody.create(json)).saveError(false).build()

        return requestWithRestfulByRx(request)

    }

}
