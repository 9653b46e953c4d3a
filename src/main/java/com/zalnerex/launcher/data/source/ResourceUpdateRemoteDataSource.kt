/*
 * Turns the resource-update and configuration arguments into string query parameters and hands
 * them to the BaseRemoteDataSource request helpers, which return Observables of LResponse.
 */
package com.zalnerex.launcher.data.source

import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.db.BaseRemoteDataSource

import io.reactivex.Observable

import java.util.HashMap

class ResourceUpdateRemoteDataSource : BaseRemoteDataSource(), ResourceUpdateDataSource.Remote {
    override fun reqResourceUpdate(userId: Long, classIds: LongArray, schoolId: Long, version: Long): Observable<LResponse> {
        MyLog.i("[Lc]::Http", "请求资源更新服务")
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = "" + userId
        // When the array is empty, classIds is left out of the query entirely rather than sent as
        // an empty value.
        if (classIds.isNotEmpty()) {
            var i = 0
            val sb = StringBuilder()
            for (classId in classIds) {
                // The post-increment puts a comma before every id except the first. For example,
                // [3, 7, 9] becomes "3,7,9".
                if (i++ > 0) {
                    sb.append(",")
                }
                sb.append("" + classId)
            }
            params["classIds"] = sb.toString()
        }
        params["schoolId"] = "" + schoolId
        params["version"] = "" + version
        // Builds a full LRequest so that saveError can be set to false. reqConfig instead uses
        // getSync with only a path and params.
        return requestWithRestfulByRx(LRequest.Builder()
                .url(url() + "/api/v2/pub/versionChange", params)
                .saveError(false)
                .build())
    }

    override fun reqConfig(schoolId: Long): Observable<LResponse> {
        MyLog.i("[Lc]::Http", "请求配置接口")
        val params: MutableMap<String, String> = HashMap()
        params["schoolId"] = "" + schoolId
        return getSync("/api/v1/pub/platform/configuration/items", params)
    }
}
