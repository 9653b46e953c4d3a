/*
 * Builds the class-related HTTP requests from session ids and hands them to the request helpers
 * inherited from BaseRemoteDataSource. Most methods pass a bare path to getSync or postSync, while
 * requestControlClassList goes through requestWithRestfulByRx and reqTeaClassList answers through
 * a callback.
 */
package com.zalnerex.launcher.user.data

import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.data.util.ext.toJsonArray
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import java.util.HashMap
import org.json.JSONObject

class ClassRemoteDataSource : BaseRemoteDataSource(), ClassDataSource.Remote {
    /**
     * 获取学生班级列表
     */
    override fun reqStuClassList(clazzId: Long): Observable<LResponse> {
        MyLog.i("[Lc]::Http", "获取班级成员名单,classId=$clazzId")
        // For schoolId 12 and clazzId 345 the path is /api/v1/platform/users/12/345/members.
        val path = "/api/v1/platform/users/" + SessionData.getSchoolId() + "/" + clazzId + "/members"
        return getSync(path, null)
    }

    /**
     * 获取需要控制的班级列表
     *
     *
     * userId	string	是	用户Id
     */
    override fun requestControlClassList(): Observable<LResponse> {
        // The teacher id here comes from XhBaseApplication.getXHUserId, not from SessionData like
        // the other methods.
        val path = String.format(
            "/api/v1/users/%s/classes/teaching",
            XhBaseApplication.getXHUserId()
        )
        // Unlike the getSync calls, the full URL is assembled here from url() plus the path before
        // the LRequest is built.
        val remoteUrl = url() + path
        val request = LRequest.Builder().url(remoteUrl).build()
        return requestWithRestfulByRx(request)
    }

    override fun reqTeaClassList(callback: ZCallback<String>) {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = SessionData.getUserId().toString() + ""
        // userType is 1 for a student session and 2 otherwise, and isFull is always sent as "1".
        val userType: Int = if (SessionData.isStudent()) 1 else 2
        map["userType"] = userType.toString() + ""
        map["isFull"] = "1"
        requestGetFul("/api/v1/schools/teacher/students/grade/class", map, callback)
    }

    /**
     * 老师获取学生个体管控开关状态列表（单独解除、临时解除、单独管控）
     */
    override fun reqStuListBatchControl(): Observable<LResponse> {
        val authTeacherId = SessionData.getUserId()
        MyLog.i("[Lc]::Http", "老师获取学生个体管控开关状态列表（单独解除、临时解除、单独管控），userId=$authTeacherId")
        // The same path serves this read and the batch update posted by onBatchStudentAuthControl.
        val path = "/api/v1/pub/platform/control/teachers/$authTeacherId/student-auths"
        return getSync(path, null)
    }

    /**
     * 老师批量设置学生个体管控开关状态
     */
    override fun onBatchStudentAuthControl(
        authStatus: Int,
        studentIds: List<Long>
    ): Observable<LResponse> {
        val authTeacherId = SessionData.getUserId()
        MyLog.i("[Lc]::Http", "老师批量设置学生个体管控开关状态，authStatus=$authStatus,studentIds=$studentIds")
        val path = "/api/v1/pub/platform/control/teachers/$authTeacherId/student-auths"
        // The body carries the status, the student ids converted to a JSON array, and the teacher
        // id again as userId.
        val params = JSONObject().apply {
            put("authStatus", authStatus)
            put("studentIds", studentIds.toJsonArray())
            put("userId", authTeacherId)
        }
        return postSync(path, params)
    }

}
