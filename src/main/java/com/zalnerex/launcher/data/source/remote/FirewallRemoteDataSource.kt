/*
 * Builds the firewall requests for the current SessionData user: a GET for the network whitelist,
 * a POST with a JSON body for firewall config, and a GET for per-user app config tagged with the
 * device model. Each method returns the Observable from getSync or postSync without subscribing to
 * it.
 */
package com.zalnerex.launcher.data.source.remote

import android.os.Build

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.data.source.FirewallDataSource
import com.zalnerex.launcher.data.util.ext.toJsonArray

import io.reactivex.Observable

import org.json.JSONObject

/**
 * 防火墙数据访问层
 */
class FirewallRemoteDataSource : BaseRemoteDataSource(), FirewallDataSource.Remote {

    /**
     * 获取防火墙URL地址
     */
    override fun reqFirewallRules(version: Long): Observable<LResponse> {
        val map = HashMap<String, String>()
        map["version"] = "0"
        map["userId"] = SessionData.userId.toString()
        // The user type goes out as the string 1 for students and 2 for anyone else; the POST body
        // below uses the same codes as numbers.
        map["userType"] = if (SessionData.isStudent) "1" else "2"
        return getSync("/api/v1/pub/network/whitelist", map)
    }

    override fun reqFirewallConfigs(version: Long): Observable<LResponse> {
        val jb = JSONObject()
        jb.put("changeVersion", version)
        jb.put("schoolId", SessionData.schoolId)
        val student = SessionData.isStudent
        jb.put(
            "classIds", if (student) {
                SessionData.longClassIds.toJsonArray()
            } else {
                longArrayOf(0L).toJsonArray()
            }
        )
        jb.put("userType", if (student) 1 else 2)
        jb.put("userId", SessionData.userId)

        return postSync("/api/v1/pub/firewall/config", jb)
    }

    override fun reqFirewallUserAppConfigs(): Observable<LResponse> {
        val userId = SessionData.userId
        val params: LinkedHashMap<String, String> = LinkedHashMap()
        // 机型型号
        params["model"] = Build.MODEL
        return getSync("/api/v2/pub/distribution/firewall/config/users/$userId", params)
    }
}
