/*
 * Builds and sends the HTTP requests behind app, curfew, holiday, scene, plan and violation
 * controls. Each call's arguments, plus the signed-in user, school and device from SessionData and
 * XhApplication, are mapped into query maps, JSON bodies and URL paths. Results come back in three
 * styles. Some return an Observable<LResponse> from getSync, postSync, putSync, deleteSync or
 * requestWithRestfulByRx. Some deliver a string to a ZCallback through requestGetFul or
 * requestPostFul. Others return an LResponse directly from requestWithRestfulSync, which the
 * suspend functions run inside withContext on ThreadPlugins.requestDispatcher. Apart from TAG the
 * class holds no fields, and every method reads SessionData at the moment it is called.
 */
package com.zalnerex.launcher.control.data

import android.text.TextUtils

import com.google.gson.Gson
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.data.entity.AIViolationBanRequest
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.data.entity.PeriodConfig
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.data.entity.ControlSwitchRequest
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback

import io.reactivex.Observable

import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import java.util.Hashtable

/**
 * Most paths are relative and handed to base-class helpers. Where an LRequest is built by hand,
 * the path is appended to url(), except in reqSceneControlDetail, which uses UrlCache.controlUrl
 * instead.
 */
class ControlRemoteDataSource : BaseRemoteDataSource(), ControlDataSource.Remote {

    companion object {
        private val TAG = ControlRemoteDataSource::class.java.simpleName
    }

    override fun reqControlPolicy(): Observable<LResponse> {
        return getSync("/api/v1/config/policy", null)
    }

    /**
     * The class id appears twice, once in the path and once as the classId query value, next to
     * the current user's id.
     */
    override fun reqTeaForbiddenDetail(classId: Long): Observable<LResponse> {
        val params = HashMap<String, String>()
        params["classId"] = classId.toString()
        params["userId"] = SessionData.getUserId().toString()
        return getSync("/api/v1/forbidden/$classId/detail", params)
    }

    override fun reqControlApps(callback: ZCallback<String>) {
        requestGetFul("/api/v1/forbidden/applications", null, callback)
    }

    /**
     * Returns the finished LResponse itself rather than an Observable, and takes the user id from
     * the caller rather than from SessionData.
     */
    override fun reqForbiddenDetail(userId: Long): LResponse {
        MyLog.d("[Lc]::Http", "请求长期管控和夜禁数据等详情")
        val params = HashMap<String, String>()
        params["userId"] = userId.toString()
        return requestWithRestfulSync(LRequest.Builder()
                .url(url() + "/api/v1/pub/platform/users/forbidden/detail", params)
                .build())
    }

    /**
     * Uses the v2 path and adds modeId and deviceId to the single userId query of
     * reqForbiddenDetail.
     */
    override fun reqForbiddenDetailV2(modeId: Long, userId: Long): LResponse {
        MyLog.d("[Lc]::Http", "获取平台使用时长和应用管控等相关信息")
        val params = HashMap<String, String>().apply {
            this["modeId"] = modeId.toString()
            this["userId"] = userId.toString()
            // When getDeviceId_2 returns null, deviceId is still sent with an empty value, so the
            // key is always present.
            this["deviceId"] = XhApplication.getInstance().getDeviceId_2() ?: ""
        }
        return requestWithRestfulSync(LRequest.Builder()
                .url(url() + "/api/v2/pub/platform/users/forbidden/detail", params)
                .build()
        )
    }

    /**
     * switchType is the only query value; the class id goes in the path and the result reaches the
     * callback as a string.
     */
    override fun reqForbidSwitches(classId: Long, switchType: Int, callback: ZCallback<String>) {
        val params = HashMap<String, String>()
        params["switchType"] = switchType.toString()
        requestGetFul("/api/v1/forbidden/switches/$classId", params, callback)
    }

    /**
     * The body carries the class name, the switch's type, status and version, and school and user
     * fields from SessionData; the class id stays out of the body and goes in the path.
     */
    override fun updateForbidSwitches(classEntity: ClassEntity, fs: ControlEntity.ForbiddenSwitch, callback: ZCallback<String>) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("className", classEntity.className)
            jsonObject.put("schoolId", SessionData.getSchoolId())
            jsonObject.put("schoolName", SessionData.getSchoolName())
            jsonObject.put("switchType", fs.switchType)
            jsonObject.put("status", fs.status)
            jsonObject.put("version", fs.version)
            jsonObject.put("userId", SessionData.getUserId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        requestPostFul("/api/v1/forbidden/switches/" + classEntity.classId, jsonObject.toString(), callback)
    }

    override fun reqAppPeriods(classId: Long, packageName: String, callback: ZCallback<String>) {
        // A Hashtable rejects null keys and values; both values here come from non-null
        // parameters, so every put succeeds.
        val params: MutableMap<String, String> = Hashtable()
        params["classId"] = classId.toString()
        params["packageName"] = packageName
        requestGetFul("/api/v1/forbidden/periods", params, callback)
    }

    /**
     * Unlike updateForbidSwitches, the class id travels in the body and the path is fixed. Because
     * JSONObject.put with a null value removes the key, a null className leaves className out of
     * the body.
     */
    override fun addAppPeriods(classId: Long, className: String?, packageName: String, beginTime: Long, endTime: Long): Observable<LResponse> {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("classId", classId)
            jsonObject.put("className", className)
            jsonObject.put("packageName", packageName)
            jsonObject.put("beginTime", beginTime)
            jsonObject.put("endTime", endTime)
            jsonObject.put("schoolId", SessionData.getSchoolId())
            jsonObject.put("schoolName", SessionData.getSchoolName())
            jsonObject.put("userId", SessionData.getUserId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return postSync("/api/v1/forbidden/periods", jsonObject)
    }


    /**
     * needCheck is sent unchanged as a number, userId is added from SessionData, and the period's
     * own id selects the resource in the v2 path.
     */
    override fun modifyPeriodsStatus(periodsBean: ControlEntity.PeriodsBean, needCheck: Int): Observable<LResponse> {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("beginTime", periodsBean.beginTime)
            jsonObject.put("endTime", periodsBean.endTime)
            jsonObject.put("status", periodsBean.status)
            jsonObject.put("userId", SessionData.getUserId())
            jsonObject.put("version", periodsBean.version)
            jsonObject.put("needCheck", needCheck)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // putSync gets no query map here, only the serialized body string.
        return putSync("/api/v2/forbidden/periods/" + periodsBean.id, null, jsonObject.toString())
    }


    /**
     * The delete carries no body: userId and the caller's version go as query values and the
     * period id goes in the path.
     */
    override fun deleteAppPeriods(id: Long, version: Long): Observable<LResponse> {
        val params = HashMap<String, String>()
        params["userId"] = SessionData.getUserId().toString()
        params["version"] = version.toString()
        return deleteSync("/api/v1/forbidden/periods/$id", params)
    }


    override fun reqCurfews(classId: Long, callback: ZCallback<String>) {
        requestGetFul("/api/v1/curfews/$classId", null, callback)
    }

    /**
     * Posts to the same /api/v1/curfews/{classId} path as requestUpdateCurfewsTimeByClassId, but
     * this body also carries className, version and the school fields.
     */
    override fun modifyCurfewTime(classEntity: ClassEntity, curfewBean: ControlEntity.CurfewBean): Observable<LResponse> {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("className", classEntity.className)
            jsonObject.put("beginTime", curfewBean.beginTime)
            jsonObject.put("endTime", curfewBean.endTime)
            jsonObject.put("version", curfewBean.version)
            jsonObject.put("schoolId", SessionData.getSchoolId())
            jsonObject.put("schoolName", SessionData.getSchoolName())
            jsonObject.put("userId", SessionData.getUserId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // postSync takes the JSONObject itself here, while requestPostFul above takes its string
        // form.
        return postSync("/api/v1/curfews/" + classEntity.classId, jsonObject)
    }

    override fun reqStuControlDetail(studentId: Long): Observable<LResponse> {
        return getSync("/api/v1/forbidden/$studentId/fullDetail", null)
    }


    override fun reqTeaControlModelList(classId: Long): Observable<LResponse> {
        val params = HashMap<String, String>()
        params["classId"] = classId.toString()
        params["userId"] = SessionData.getUserId().toString()
        return getSync("/api/v1/pub/plan/list", params)
    }


    override fun modifyTeaControlModel(classId: Long, planId: Int): Observable<LResponse> {
        val params = HashMap<String, String>()
        try {
            params["classId"] = classId.toString()
            params["planId"] = planId.toString()
            params["userId"] = SessionData.getUserId().toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The plan switch travels entirely as query values, with a null body.
        return putSync("/api/v1/pub/plan/switch", params, null)
    }


    override fun reqSceneControlDetail(userId: Long): Observable<LResponse> {
        MyLog.d("[Lc]::Http", "获取情景管控信息")
        val params = HashMap<String, String>()
        params["userId"] = userId.toString()
        // The base address comes from UrlCache.controlUrl rather than url(), so this request goes
        // elsewhere whenever the two differ.
        return requestWithRestfulByRx(LRequest.Builder()
                .url("${UrlCache.controlUrl}/api/v1/pub/scene", params)
                .build()
        )
    }

    /**
     * 开关单个学生的个体管控
     *
     * @param forceAll true 开启管控；false 关闭管控
     */
    override fun toggleStudentForceControlStatus(packageName: String, operator: Long, studentId: Long, forceAll: Boolean): Observable<LResponse> {
        MyLog.d("[Lc]::Http", "开/关学生个体管控: $forceAll")
        // Writes the same /api/v1/student/auth query keys as requestChangePersonControlState. Here
        // forceAll is the text true or false, operator comes from the caller, and disableDuration
        // is always 0.
        val params = hashMapOf(
                "forceAll" to forceAll.toString(),
                "operator" to operator.toString(),
                "studentId" to studentId.toString(),
                "packageName" to packageName,
                "disableDuration" to 0.toString()
        )
        return putSync("/api/v1/student/auth", params, null)
    }

/////////////////////包括群组管控，个体管组,教室设置				////////////////

    /**
     * 应用列表管控信息
     */
    override fun getAppListControlInfo(classId: Long?): Observable<LResponse> {
        // classId is interpolated directly, so a null id becomes the literal text null in the
        // path; teacherId is the current user.
        val url = "/api/v1/pub/platform/collapse/control/classes/$classId"
        val params: MutableMap<String, String> = LinkedHashMap()
        params["teacherId"] = SessionData.getUserId().toString()
        return requestWithRestfulByRx(LRequest.Builder()
                .url(this.url() + url, params)
                .get()
                .build())
    }

    /**
     * 应用详情 管控信息
     */
    override fun getAppDetailsControlInfo(classId: Long?, packageName: String?): Observable<LResponse> {
        // String.format with %s renders the Long the same way, null included, so this path differs
        // from getAppListControlInfo only by the trailing /app.
        val url = String.format("/api/v1/pub/platform/collapse/control/classes/%s/app", classId)
        val params: MutableMap<String, String> = LinkedHashMap()
        // A null packageName is sent as an empty value rather than dropped from the query.
        params["packageName"] = packageName ?: ""
        params["teacherId"] = SessionData.getUserId().toString()
        return requestWithRestfulByRx(LRequest.Builder()
                .url(this.url() + url, params)
                .get()
                .build())
    }

    /**
     * 修改 管控状态
     */
    override fun changeAppControlStatusByPageName(request: ControlSwitchRequest): Observable<LResponse> {
        // Gson serializes the whole request object, so the field names of ControlSwitchRequest
        // become the JSON keys.
        val postString = Gson().toJson(request)
        return requestWithRestfulByRx(LRequest.Builder()
                .url(url() + "/api/v1/pub/teacher/config/status")
                .post(LRequestBody.create(postString))
                .build())
    }

    /**
     * 应用 所有时间段限制配置
     */
    override fun requestAppControlRule(method: String, map: Map<String, Any?>): Observable<LResponse> {
        // The map is serialized once, and the same body is attached whether the method is PUT,
        // POST or DELETE.
        val postString = Gson().toJson(map)
        val builder = LRequest.Builder()
                .url(url() + "/api/v1/pub/teacher/config/detail")

        // Matching is case sensitive: any other string, such as put, matches no branch, so no
        // method or body is set on the builder before build.
        when (method) {
            "PUT" -> builder.put(LRequestBody.create(postString))
            "POST" -> builder.post(LRequestBody.create(postString))
            "DELETE" -> builder.delete(LRequestBody.create(postString))
        }
        return requestWithRestfulByRx(builder.build())
    }

    /**
     * 修改夜禁时间
     */
    override fun requestUpdateCurfewsTimeByClassId(classId: Long, beginTime: Long, endTime: Long): Observable<LResponse> {
        // LinkedHashMap keeps beginTime, endTime and userId in insertion order, and Gson writes
        // map entries in that order.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["beginTime"] = beginTime
        map["endTime"] = endTime
        map["userId"] = SessionData.getUserId()
        val postString = Gson().toJson(map)
        return requestWithRestfulByRx(LRequest.Builder()
                .url(url() + "/api/v1/curfews/$classId")
                .post(LRequestBody.create(postString))
                .build())
    }

    /**
     * 更新 夜禁状态
     */
    override fun requestUpdateCurfewsStateByClassId(classId: Long, disableUntil: Long?, status: Int): Observable<LResponse> {
        // The teacher id goes in the path, while the class id moves into the body.
        val url = String.format("/api/v1/pub/curfews/status/teacher/%s/set", SessionData.getUserId())
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["classId"] = classId
        // disableDuration is written only when disableUntil is non-null. For example, classId 5,
        // disableUntil null and status 1 give {"classId":5,"status":1}.
        disableUntil?.let {
            map["disableDuration"] = it
        }
        map["status"] = status
        val postString = Gson().toJson(map)
        return requestWithRestfulByRx(LRequest.Builder()
                .url(this.url() + url
                )
                .post(LRequestBody.create(postString))
                .build()
        )
    }

    /**
     * 请求改变假期状态
     */
    override fun requestChangeHolidayState(autoCancel: Boolean, classId: Long): Observable<LResponse> {
        // Values are placed in the map as given and Gson writes them with their own JSON types,
        // unlike the query-map methods, which convert everything to strings.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["classId"] = classId
        map["autoCancel"] = autoCancel
        map["operator"] = SessionData.getUserId()
        val postString = Gson().toJson(map)
        return requestWithRestfulByRx(LRequest.Builder()
                .url(url() + "/api/v1/holiday/switch")
                .post(LRequestBody.create(postString))
                .build())
    }

    /**
     * 查询使用应用的学生信息
     */
    override fun requestCollapseUsageAppUsers(classId: Long, packageName: String): Observable<LResponse> {
        // needHeader is set here, on requestStudentUseTimeDetail and on the violation queries, but
        // not on the three control-detail gets.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["classId"] = classId.toString()
        params["packageName"] = packageName
        params["schoolId"] = SessionData.getSchoolId().toString()
        return requestWithRestfulByRx(LRequest.Builder()
                .url(url() + "/api/v1/pub/platform/collapse/usage/apps/users", params)
                .get()
                .needHeader()
                .build())
    }

    /**
     * 获取学生的个人管控信息
     */
    override fun requestPersonAppControlDetail(studentId: Long, packageName: String): Observable<LResponse> {
        // Only packageName is in the query; the student id is formatted into the path.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["packageName"] = packageName
        val url = String.format("/api/v1/pub/platform/collapse/control/users/%s", studentId.toString())
        return requestWithRestfulByRx(LRequest.Builder()
                .url(this.url() + url, params)
                .get()
                .build())
    }

    /**
     * 改变个体管控状态
     * forceAll 0关1开
     * disableDuration 解绑定时间多少分钟
     */

    override fun requestChangePersonControlState(studentId: Long, packageName: String, forceAll: Int, disableDuration: Long?): Observable<LResponse> {
        // forceAll goes out as its decimal text and operator is the current user.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["studentId"] = studentId.toString()
        params["packageName"] = packageName
        params["forceAll"] = forceAll.toString()
        params["operator"] = SessionData.getUserId().toString()
        // A null disableDuration is sent as 0, the same value toggleStudentForceControlStatus
        // always sends.
        params["disableDuration"] = (disableDuration ?: 0L).toString()
        return putSync("/api/v1/student/auth", params, null)
    }

    /** 获取指定日期内学生的 应用使用时长
     * startDate 格式为 Y-MM-dd
     * endDate 格式为 Y-MM-dd
     */
    override fun requestStudentUseTimeDetail(studentId: Long, startDate: String, endDate: String): Observable<LResponse> {
        // Both dates are passed through as given; nothing here checks their format or that
        // startDate comes before endDate.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["startDate"] = startDate
        params["endDate"] = endDate
        val url = String.format("/api/v1/pub/platform/collapse/usage/users/%s/apps", studentId.toString())
        return requestWithRestfulByRx(LRequest.Builder()
                .url(this.url() + url, params)
                .needHeader()
                .build())
    }


    /**
     * classMode is always true, the user id goes in the path, and the response is returned
     * directly.
     */
    override fun requestCurfewTimeDetail(userId: Long): LResponse {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["classMode"] = "true"
        return requestWithRestfulSync(LRequest.Builder()
                .url(url() + "/api/v1/pub/curfews/$userId", params)
                .get()
                .build())
    }

    /**
     * modes 模式：情景模式：SCENE、个体管控: STU_PLAN，'群组管控: CLASS_PLAN', 'CLASS_PLAN_携带手机模式', "校园模式"
     * @return 学生当前待切换管控模式
     */
    override fun reqStudentControlModes(userId: Long): LResponse {
        val params: MutableMap<String, String> = LinkedHashMap()
        // onlyCampusMode is read from SessionData at call time, so the query can change between
        // calls for the same user if that flag changes.
        params["onlyCampusMode"] = SessionData.onlyCampusMode().toString()
        return requestWithRestfulSync(LRequest.Builder()
                .url(url() + "/api/v1/pub/platform/collapse/users/$userId/modes", params)
                .build()
        )
    }


    override suspend fun requestSchoolControlHolidayState(classIds: Array<Long?>, autoCancel: Boolean): LResponse {
        // The synchronous requestWithRestfulSync runs on ThreadPlugins.requestDispatcher rather
        // than on the caller's context. Its LResponse is the block's last expression and becomes
        // the function's result.
        return withContext(ThreadPlugins.requestDispatcher) {
            val operator = SessionData.getUserId().toString()
            val jsonBody = JSONObject().apply {
                // Shares the options endpoint with requestSchoolControlState, but here options
                // holds only holidayCancel. The operator is sent as a string because of the
                // toString above.
                this.put("classIds", JsonUtil.toJsonArray(classIds))
                this.put("operator", operator)
                this.put("options", JSONObject().apply { this.put("holidayCancel", autoCancel) })
            }
            val request = LRequest.Builder().url(url() + "/api/v1/pub/control/classes/modes/options")
                    .put(LRequestBody.create(jsonBody))
                    .build()
            requestWithRestfulSync(request)
        }
    }


    /**
     * options holds either unlockDuration or switchMode, never both. disableUntil 30 with
     * switchMode 2 writes unlockDuration "30" and drops the mode. disableUntil null with
     * switchMode 2 writes switchMode "2". When both are null, neither key is written.
     */
    override suspend fun requestSchoolControlState(switchMode: Int?, classIds: Array<Long?>, disableUntil: Long?, periods: List<PeriodConfig>): LResponse {
        return withContext(ThreadPlugins.requestDispatcher) {
            val operator = SessionData.getUserId().toString()
            val jsonBody = JSONObject().apply {
                this.put("classIds", JsonUtil.toJsonArray(classIds))
                this.put("operator", operator)
                this.put("options", JSONObject().apply {
                    // 解绑定时长和切换模式 参数互斥
                    if (disableUntil == null) {
                        switchMode?.let { this.put("switchMode", it.toString()) }
                    } else {
                        this.put("unlockDuration", disableUntil.toString())
                    }
                    // 设置时间段
                    if (periods.isNotEmpty()) {
                        // An empty periods list leaves periodConfigs out entirely instead of
                        // sending an empty array.
                        this.put("periodConfigs", JsonUtil.toJsonArray(periods))
                    }
                })
            }
            val request = LRequest.Builder().url(url() + "/api/v1/pub/control/classes/modes/options")
                    .put(LRequestBody.create(jsonBody))
                    .build()
            requestWithRestfulSync(request)
        }
    }

    /**
     * 获取学生护眼模式信息
     */
    override suspend fun reqUserEyeShieldInfo(): LResponse {
        MyLog.d("[Lc]::Control", "获取学生护眼模式信息")
        // SessionData is read inside the dispatcher block, so the school and user ids are those
        // current when the block runs; a null device id is sent as an empty value.
        return withContext(ThreadPlugins.requestDispatcher) {
            val params: MutableMap<String, String> = LinkedHashMap()
            params["schoolId"] = SessionData.getSchoolId().toString()
            params["deviceId"] = XhApplication.getInstance().getDeviceId_2() ?: ""
            val request = LRequest.Builder().url(url() + "/api/v1/platform/student/${SessionData.getUserId()}/eyeshield/info", params)
                    .build()
            requestWithRestfulSync(request)
        }
    }

    /**
     * 端追溯-应用模式
     */
    override fun requestControlRecordFilterData(): Observable<LResponse> {
        // The current user's id goes in the path and the school id in the query.
        val schoolId = SessionData.getSchoolId()
        val url = "/api/v1/pub/platform/control/teachers/${SessionData.getUserId()}/traces/apps"
        val params: MutableMap<String, String> = LinkedHashMap()
        params["schoolId"] = schoolId.toString()
        return getSync(url, params)
    }


    /**
     * 端追溯-用户行为
     */
    override fun requestControlRecordData(classId: Long?,
                                          packageName: String?,
                                          strStudentId: String?,
                                          studentName: String?,
                                          page: Int,
                                          size: Int
    ): Observable<LResponse> {
        // Each filter is added only when it has a value, so unset filters leave their keys out
        // rather than sending empty values; page and size are always sent.
        val url = "/api/v1/pub/controls/teachers/${SessionData.getUserId()}/traces"
        val params: MutableMap<String, String> = LinkedHashMap()
        classId?.let { params["classId"] = classId.toString() }
        if (!packageName.isNullOrEmpty()) {
            params["packageName"] = packageName
        }
        // A student id of "0" counts as no filter, so "0", "" and null all leave studentId out.
        if (!strStudentId.isNullOrEmpty() && !TextUtils.equals(strStudentId, "0")) {
            params["studentId"] = strStudentId
        }
        if (!studentName.isNullOrEmpty()) {
            params["studentName"] = studentName
        }
        params["page"] = page.toString()
        params["size"] = size.toString()
        return getSync(url, params)
    }


    override fun requestStudentViolationStatistics(studentId: Long?,
                                                   classId: Long?,
                                                   year: Int,
                                                   month: Int,
                                                   enableInfo: Boolean
    ): Observable<LResponse> {
        // studentId is formatted with %s, so null becomes the text null in the path; a null
        // classId likewise becomes the value null through toString.
        val url = String.format("/api/v1/pub/agent/violation/user/%s/stu/%s", SessionData.getUserId(), studentId)
        val params: MutableMap<String, String> = LinkedHashMap()
        params["schoolId"] = SessionData.getSchoolId().toString()
        params["classId"] = classId.toString()
        params["year"] = year.toString()
        params["month"] = month.toString()
        params["enableInfo"] = enableInfo.toString()
        return requestWithRestfulByRx(LRequest.Builder()
                .url(this.url() + url, params)
                .get()
                .needHeader()
                .build())
    }

    override fun requestClassViolationStatistics(classId: Long?,
                                                 year: Int,
                                                 month: Int,
                                                 enableInfo: Boolean
    ): Observable<LResponse> {
        val url = String.format("/api/v1/pub/agent/violation/user/%s", SessionData.getUserId())
        val params: MutableMap<String, String> = LinkedHashMap()
        // Differs from the student query only by isClass=true and by the path having no /stu/
        // segment.
        params["isClass"] = "true"
        params["schoolId"] = SessionData.getSchoolId().toString()
        params["classId"] = classId.toString()
        params["year"] = year.toString()
        params["month"] = month.toString()
        params["enableInfo"] = enableInfo.toString()
        return requestWithRestfulByRx(LRequest.Builder()
                .url(this.url() + url, params)
                .get()
                .needHeader()
                .build())
    }

    /**
     * The mute-class path carries the current user; unlike the statistics calls, no enableInfo
     * flag is sent.
     */
    override fun requestAIViolationMonthDetail(classId: Long?,
                                               year: Int,
                                               month: Int
    ): Observable<LResponse> {
        val url = String.format("/api/v1/pub/agent/violation/mute-class/%s", SessionData.getUserId())
        val params: MutableMap<String, String> = LinkedHashMap()
        params["schoolId"] = SessionData.getSchoolId().toString()
        params["classId"] = classId.toString()
        params["year"] = year.toString()
        params["month"] = month.toString()
        return requestWithRestfulByRx(LRequest.Builder()
                .url(this.url() + url, params)
                .get()
                .needHeader()
                .build())
    }

    override fun requestAIViolationStudentMuteDetail(studentId: Long?, year: Int, month: Int): Observable<LResponse> {
        // Both ids sit in the path: the current user first, then the student after /stu/.
        val url = String.format("/api/v1/pub/agent/violation/mute-detail/%s/stu/%s", SessionData.getUserId(), studentId)
        val params: MutableMap<String, String> = LinkedHashMap()
        params["year"] = year.toString()
        params["month"] = month.toString()
        return requestWithRestfulByRx(LRequest.Builder()
                .url(this.url() + url, params)
                .get()
                .needHeader()
                .build())
    }

    /**
     * - AI 异常班级详情手动禁言
     */
    override fun requestAIViolationBan(request: AIViolationBanRequest): Observable<LResponse> {
        // The try sits inside apply, so on a JSONException the partly filled object is still
        // posted.
        val jsonObject = JSONObject().apply {
            try {
                put("userId", request.userId)
                put("muteDays", request.muteDays)
                // A null teacherId in the request falls back to the signed-in user's id.
                put("teacherId", request.teacherId ?: SessionData.getUserId())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return postSync("/api/v1/pub/agent/manual-mute", jsonObject)
    }
}
