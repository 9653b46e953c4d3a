/*
 * Builds the HTTP requests that remote data sources send, putting the cached base URL in front of
 * a relative path and passing each request to RequestHelper. The companion installs a default
 * header builder once; it reads the session values each time it runs, so a later login changes the
 * headers without calling it again. Instance helpers send requests in three ways: callback calls
 * return an Int, Rx calls return an Observable, and requestByFlow runs the blocking call on the
 * request dispatcher. Each helper reads the base URL from UrlCache again, so a changed URL applies
 * to the next request built.
 */
package com.zalnerex.launcher.data.db

import android.os.Build
import android.text.TextUtils
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.LRequestHeader
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.RequestHelper
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil
import io.reactivex.Observable
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * 远程数据基类
 *
 */
open class BaseRemoteDataSource {
    companion object {
        /**
         * 设置默认请求头
         */
        fun initRequest() {
            // Registers a lambda rather than a fixed map, so every header value below is read from
            // SessionData and BaseApplication at the moment the builder runs.
            LRequestHeader.setDefaultBuilder {
                val headers = HashMap<String, String>()
                // Any exception keeps only the headers already set and still returns the map, so a
                // failure while building the User-Agent returns an empty map.
                try {
                    val userAgent = ZStringUtil.format(
                        "%s/%s (%s; android; %s; %s)",
                        BaseApplication.getInstance().getPackageName(),
                        BaseApplication.getInstance().versionName, Build.MODEL, Build.VERSION.RELEASE,
                        BaseApplication.getInstance().deviceId
                    )
                    headers["Content-Type"] = "application/json"
                    headers["Accept"] = "*/*"
                    headers["User-Agent"] = userAgent
                    headers["AppCode"] = ClientConfig.getAppCode()
                    headers["Tenant"] = SessionData.getPlatformMode()
                    // Authorization is sent only while a non-empty token is stored, and UserId
                    // only for a positive id.
                    if (!TextUtils.isEmpty(SessionData.getAccessToken())) {
                        headers["Authorization"] = "Bearer " + SessionData.getAccessToken()
                    }
                    if (SessionData.getUserId() > 0) {
                        headers["UserId"] = SessionData.getUserId().toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                headers
            }
        }

        /**
         * With no args the path is appended unchanged, so a literal % in it is never treated as a
         * format specifier. Example: formatUrl("/user/%d/apps", 42) gives base + "/user/42/apps".
         * Locale.US keeps the formatted digits ASCII on any device locale.
         */
        fun formatUrl(path: String, vararg args: Any?): String {
            return if (args.isEmpty()) {
                url() + path
            } else {
                url() + String.format(Locale.US, path, *args)
            }
        }

        private fun url(): String? {
            return UrlCache.getHttpUrl()
        }
    }

    fun url(): String? {
        return UrlCache.getHttpUrl()
    }

    protected fun requestGetFul(path: String, map: Map<out String?, *>?, callback: ZCallback<String>?): Int {
        val request = LRequest.Builder().url(url() + path, map).build()
        return requestWithRestful(request, callback)
    }

    protected fun requestPatchFul(
        path: String,
        map: Map<String, String>?,
        json: String?,
        callback: ZCallback<String>?
    ): Int {
        val restfulResult = LRequest.Builder().url(url() + path, map)
        val body: LRequestBody = LRequestBody.create(json)
        return requestWithRestful(restfulResult.patch(body).build(), callback)
    }

    protected fun requestPostFul(path: String, postData: String?, callback: ZCallback<String>?): Int {
        val restfulResult = LRequest.Builder().url(url() + path)
        val body: LRequestBody = LRequestBody.create(postData)
        val request = restfulResult.post(body).build()
        return requestWithRestful(request, callback)
    }

    /**
     * Hands the request and its callback to RequestHelper and returns whatever Int that call gives
     * back.
     */
    protected fun requestWithRestful(request: LRequest?, callback: ZCallback<String>?): Int {
        return RequestHelper.requestWithRestful(request, callback)
    }

    protected fun getSync(path: String, map: Map<String, String>?): Observable<LResponse> {
        return getSync(path, map, null)
    }

    protected fun getSync(
        path: String, map: Map<String, String>?,
        block: ((LRequest.Builder) -> Unit)?
    ): Observable<LResponse> {
        // The map goes to the builder's url overload together with the path, and the method stays
        // GET.
        val requestBuilders = LRequest.Builder().url(url() + path, map)
        // The block runs after the URL is set and before build, so callers can add headers or
        // other builder options to the request.
        block?.invoke(requestBuilders)
        val request = requestBuilders.build()
        return requestWithRestfulByRx(request)
    }

    protected fun postSync(
        path: String,
        requestBody: JSONObject?
    ): Observable<LResponse> {
        return postSync(path, requestBody, null)
    }

    protected fun postSync(
        path: String,
        requestBody: JSONObject?,
        block: ((LRequest.Builder) -> Unit)?
    ): Observable<LResponse> {
        val restfulResult = LRequest.Builder().url(url() + path)
        val body: LRequestBody = LRequestBody.create(requestBody)
        val requestBuilders = restfulResult.post(body)
        // Runs after post(body), so the block sees a builder that already has the JSON body and
        // method.
        block?.invoke(requestBuilders)
        val request = requestBuilders.build()
        return requestWithRestfulByRx(request)
    }

    protected fun deleteSync(
        path: String,
        map: Map<String, String>?
    ): Observable<LResponse> {
        return requestWithRestfulByRx(LRequest.Builder().url(url() + path, map).delete().build())
    }

    protected fun putSync(
        path: String,
        map: Map<String, String>?,
        postData: String?
    ): Observable<LResponse> {
        val restfulResult = LRequest.Builder().url(url() + path, map)
        val body: LRequestBody = LRequestBody.create(postData)
        val request = restfulResult.put(body).build()
        return requestWithRestfulByRx(request)
    }

    protected fun requestWithRestfulByRx(request: LRequest): Observable<LResponse> {
        return RequestHelper.requestWithRestfulByRx(request)
    }

    fun requestWithRestfulSync(request: LRequest): LResponse {
        return RequestHelper.requestWithRestfulSync(request)
    }

    protected fun requestByFlow(request: LRequest): Flow<LResponse> {
        // The flow emits once per collection; map ignores the emitted value and runs the blocking
        // call on the captured request. Because the flow is cold, each collect sends the request
        // again. flowOn runs only that upstream work on the request dispatcher.
        return flowOf(request)
            .map { requestWithRestfulSync(request) }
            .flowOn(ThreadPlugins.getRequestDispatcher())
    }
}
