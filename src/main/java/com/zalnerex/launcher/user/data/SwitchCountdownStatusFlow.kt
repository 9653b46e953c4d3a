/*
 * Switches a countdown on or off for the session user. The call suspends until the callback has
 * parsed the reply, then caches the returned CountDown and emits it. On a network or parse failure
 * a NetworkException is thrown, and neither the save nor the emit happens.
 */
package com.zalnerex.launcher.user.data

import com.google.gson.Gson
import com.zalnerex.launcher.common.http.LCall
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.data.CountDown
import com.zalnerex.launcher.data.CountDownConfig
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun FlowCollector<CountDown>.switchCountdownStatus(id: Long, enabled: Boolean) {
    val userId = SessionData.getUserId().toString()
    val params: MutableMap<String, String?> = LinkedHashMap()
    params["id"] = id.toString()
    params["userId"] = userId
    params["featureType"] = "3"
    params["enabled"] = enabled.toString()
    val url: String = BaseRemoteDataSource.formatUrl("/api/v1/pub/platform/exams/count-down/switch")
    val requestBuilder: LRequest.Builder = LRequest.Builder()
    if ("POST" == "GET") {
        requestBuilder.get().url(url, params)
    } else if ("POST" == "POST") {
        val gson = Gson()
        // The parameters are sent as a JSON body. For example, id 42 with enabled false gives
        // {"id":"42","userId":"…","featureType":"3","enabled":"false"}.
        requestBuilder.post(LRequestBody.create(gson.toJson(params))).url(url)
    }
    val request = requestBuilder.build()
    val countDown = suspendCancellableCoroutine<CountDown> { continuation ->
        val call = LCall(request)
        call.execute(SwitchCountdownStatusCallback(continuation))
    }
    // The value is saved before the emit, so the cache already holds the new state when collectors
    // see it.
    CountDownConfig.getInstance().saveCountDown(countDown)
    emit(countDown)
}
