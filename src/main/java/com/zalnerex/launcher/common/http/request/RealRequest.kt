package com.zalnerex.launcher.common.http.request

import com.zalnerex.launcher.common.constants.error.RestfulError
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import com.zaze.utils.JsonUtil
import java.util.concurrent.TimeUnit

/**
 * Sends one LRequest with OkHttp and makes its LResponse; tracks whether the platform still
 * accepts the session.
 */
object RealRequest {

    @JvmStatic
    val sessionState = MutableStateFlow(SessionState.Enable)

    /** Each response that says the session has failed. */
    @JvmStatic
    val sessionEvents = MutableSharedFlow<SessionState>(extraBufferCapacity = 16)

    /** The code of each failed response. */
    @JvmStatic
    val responseEvents = MutableSharedFlow<Int>(extraBufferCapacity = 16)

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private val JSON = MediaType.parse("application/json; charset=utf-8")

    @JvmStatic
    fun execute(request: LRequest): LResponse {
        val response = LResponse(request)
        request.log()
        try {
            val builder = Request.Builder().url(request.url)
            request.header.headers(request.needHeader).forEach { (k, v) -> builder.header(k, v) }
            val content = request.body?.getContent()
            val body = if (request.method == "GET" || (request.method == "DELETE" && content == null)) {
                null
            } else {
                RequestBody.create(JSON, content ?: "")
            }
            builder.method(request.method, body)
            val call = if (request.timeout > 0) {
                client.newBuilder().callTimeout(request.timeout, TimeUnit.MILLISECONDS).build().newCall(builder.build())
            } else {
                client.newCall(builder.build())
            }
            call.execute().use { resp ->
                val text = resp.body()?.string()
                response.header = resp.headers()
                if (resp.isSuccessful) {
                    response.onSuccess(resp.code(), text)
                } else {
                    // The platform's own error code (e.g. 107000401, session failed) is in the body.
                    val error = runCatching { JsonUtil.parseJson(text, RestfulError::class.java) }.getOrNull()
                    if (error != null && error.code != 0) response.setError(error.code, text, error)
                    else response.setError(resp.code(), text ?: resp.message())
                }
            }
        } catch (e: Throwable) {
            response.setError(e)
        }
        if (response.isSessionFailed) {
            sessionState.value = SessionState.Disable
            sessionEvents.tryEmit(SessionState.Disable)
        } else if (response.isSuccessful() && request.needHeader) {
            sessionState.value = SessionState.Enable
        }
        if (response.isError()) {
            responseEvents.tryEmit(response.code)
        }
        if (request.needLog || response.isError()) {
            response.log()
        }
        return response
    }
}
