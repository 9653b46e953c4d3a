/*
 * Issues device and platform HTTP requests for the launcher, from device checks and registration
 * to configuration lookups. Each method builds a params map or a JSON body and passes it to a
 * BaseRemoteDataSource helper. User, school and device values are often read at call time from
 * SessionData and XhApplication. Results come back in three forms: Rx Observables through getSync
 * or postSync, Kotlin Flows through requestByFlow, and ZCallback callbacks through the Ful
 * helpers. Callers must consume each method through the form it returns.
 */
package com.zalnerex.launcher.data.source

import com.zalnerex.launcher.common.base.deviceId_2
import android.os.Build

import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.data.entity.CheckDeviceRequest
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.data.source.SystemDataSource
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zaze.utils.DeviceUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZCommand
import com.zaze.utils.ZStringUtil

import io.reactivex.Observable

import java.util.HashMap

import kotlinx.coroutines.flow.Flow

import org.json.JSONObject

class SystemRemoteDataSource : BaseRemoteDataSource(), SystemDataSource.Remote {

    override fun requestServerTimestamp(): Observable<LResponse> {
        // Passes null params, so the path alone identifies the request.
        return getSync("/api/v1/platform/dateTime", null)
    }

    override fun checkDevice(request: CheckDeviceRequest): Flow<LResponse> {
        val params: MutableMap<String, String> = HashMap()
        params["deviceId"] = request.deviceId
        params["imei"] = request.imei
        // tocPlatform is always sent in its string form. The two optional fields below are added
        // only when they are non-null, so they are left out rather than sent as "null".
        params["tocPlatform"] = request.tocPlatform.toString()
        request.verifyRegistrationAble?.let {
            params["verifyRegistrationAble"] = it.toString()
        }
        request.additionalAuthorization?.let {
            params["additionalAuthorization"] = it.toString()
        }
        // Unlike the getSync calls, this builds an explicit GET LRequest and returns a Flow
        // instead of an Observable.
        return requestByFlow(LRequest.Builder()
                .url(url() + "/api/v1/pub/platform/check/device", params)
                .get()
                .build())
    }

    override fun registerDevice(callback: ZCallback<String>?) {
        MyLog.i("[Lc]::Http", "注册设备")
        val jsonObject = JSONObject()
        // Any exception while filling the body is only printed. The POST below still goes out with
        // whichever fields were put before the failure.
        try {
            jsonObject.put("deviceId", XhApplication.getInstance().deviceId_2)
            jsonObject.put("model", Build.MODEL)
            jsonObject.put("os", Build.VERSION.RELEASE)
            jsonObject.put("mac", "")
            jsonObject.put("imei", ZStringUtil.parseString(DeviceUtil.getDeviceId(XhApplication.getInstance())))
            jsonObject.put("root", ZCommand.isRoot())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The user id is part of the path and is read from SessionData when this runs. The
        // server's reply reaches the caller only through the nullable callback.
        requestPostFul("/api/v1/users/" + SessionData.getUserId() + "/devices", jsonObject.toString(), callback)
    }

    override fun requestCheckSurvey(callback: ZCallback<String>) {
        MyLog.i("[Lc]::Http", "问卷调查")
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = SessionData.getUserId().toString()
        params["schoolId"] = SessionData.getSchoolId().toString()
        params["userType"] = SessionData.getUserType().toString()
        // The token is added only when present. userId, schoolId and userType are always sent as
        // strings.
        SessionData.getAccessToken()?.let {
            params["accessToken"] = it
        }
        requestGetFul("/api/v1/admin/platform/checkSurvey", params, callback)
    }

    override fun reqScanAbility(): Observable<LResponse> {
        MyLog.i("[Lc]::Http", "请求职能 - 扫码")
        // The device id is embedded in the path instead of being sent as a query parameter.
        return getSync("/api/v1/platform/" + XhApplication.getInstance().deviceId_2 + "/scan/ability", null)
    }

    override fun activeLicense(allocationId: Long, callback: ZCallback<String>?) {
        MyLog.i("[Lc]::Http", "上报激活")
        val params: MutableMap<String, String> = HashMap()
        params["allocationId"] = allocationId.toString()
        // Sends a PATCH with allocationId as a parameter and null for the third argument. The
        // result arrives through the callback.
        requestPatchFul("/api/v1/pri/devices/license/activate", params, null, callback)
    }

    override fun deviceIdentify(authCode: String): Observable<LResponse> {
        MyLog.i("[Lc]::Http", "上报演示机")
        val jsonObject = JSONObject()
        // Fills much the same device fields as registerDevice, but uses authCode, devNumber and
        // devType keys. A failure here is also only printed before the post.
        try {
            jsonObject.put("authCode", authCode)
            jsonObject.put("devNumber", XhApplication.getInstance().deviceId_2)
            jsonObject.put("devType", Build.MODEL)
            jsonObject.put("mac", "")
            jsonObject.put("imei", ZStringUtil.parseString(DeviceUtil.getDeviceId(XhApplication.getInstance())))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Hands the JSONObject itself to postSync, whereas registerDevice passes its string form.
        return postSync("/api/v1/admin/platform/user/identifyDemo", jsonObject)
    }

    override fun reqFontConfig(): Observable<LResponse> {
        MyLog.i("[Lc]::Http", "请求字体配置")
        return getSync("/api/v1/pub/platform/fonts/app", null)
    }

    override fun reqUserNotice(schoolId: Long): Observable<LResponse> {
        MyLog.i("[Lc]::Http", "请求用户须知")
        val params: MutableMap<String, String> = HashMap()
        params["schoolId"] = schoolId.toString()
        return getSync("/api/v1/pub/platform/user/note/", params)
    }

    /**
     * Both ids come from the caller, not from SessionData.
     */
    override fun reqUserCenterConfig(userId: Long, schoolId: Long): Observable<LResponse> {
        MyLog.i("[Lc]::Http", "请求用户中心配置")
        val params: MutableMap<String, String> = HashMap()
        params["schoolId"] = schoolId.toString()
        params["userId"] = userId.toString()
        return getSync("/api/v1/pub/platform/user/center", params)
    }

    override fun reqShareConfig(userId: Long): Observable<LResponse> {
        MyLog.i("[Lc]::Http", "请求分享配置")
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = userId.toString()
        return getSync("/api/v1/pub/platform/share/permissions", params)
    }

    override fun reqPilotSwitch(function: Int): Flow<LResponse> {
        MyLog.i("[Lc]::Http", "获取功能试点开关")
        val params: MutableMap<String, String> = HashMap()
        params["function"] = function.toString()
        // function comes from the caller, while schoolId is read from SessionData each time the
        // method is called.
        params["schoolId"] = SessionData.getSchoolId().toString()
        return requestByFlow(LRequest.Builder()
                .url(url() + "/api/v1/pub/pilot/switches", params)
                .get()
                .build())
    }
}
