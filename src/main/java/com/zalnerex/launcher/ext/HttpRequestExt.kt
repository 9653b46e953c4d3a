package com.zalnerex.launcher.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.http.LCall
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.component.MyLog
import com.zaze.utils.ZCallback
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine

val gson: Gson by lazy { Gson() }

inline fun <reified T> gsonTypeOf(): Type {
    return object : TypeToken<T>() {}.type
}

suspend inline fun <reified T> suspendRequest(
    url: String,
    data: Any? = null,
    method: String = "GET",
    headers: Map<String, String>? = null
): T {
    val builder = LRequest.Builder()
    // For GET, data is used only when it is a Map; any other value is sent as no query data.
    when (method) {
        "GET" -> builder.get().url(url, (data as? Map<String, Any?>)?.mapValues { it.value?.toString() ?: "" })

        "POST" -> {
            val body = LRequestBody.create(Gson().toJson(data))
            builder.post(body).url(url)
        }

        else -> {}
    }
    if (!headers.isNullOrEmpty()) {
        for ((k, v) in headers) {
            builder.header(k, v)
        }
    }
    val request = builder.build()
    // Suspends until the callback resumes. onCompleted does nothing, so only onNext or onError
    // ends the wait.
    return suspendCancellableCoroutine { continuation ->
        LCall(request).execute(object : ZCallback<String>() {
            override fun onNext(t: String) {
                runCatching {
                    val type: Type = object : TypeToken<T>() {}.type
                    // A String result skips Gson and returns the raw body unchanged.
                    if (stringOfType(type)) {
                        t as T
                    } else {
                        gson.fromJson(t, type)
                    }
                }.onSuccess {
                    continuation.resume(it)
                }.onFailure {
                    // Any parse failure becomes ERROR_PARSER_JSON; the original message is only
                    // logged.
                    MyLog.e("suspendRequest->onFailure" + it.message)
                    continuation.resumeWithException(
                        NetworkException(
                            ErrorCode.ERROR_PARSER_JSON.code,
                            ErrorCode.ERROR_PARSER_JSON.msg
                        )
                    )
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                continuation.resumeWithException(NetworkException(errorCode, errorMsg))
            }

            override fun onCompleted() {
            }
        })
    }
}

/**
 * Matches only the exact String class, not CharSequence or generic types.
 */
fun stringOfType(type: Type): Boolean {
    return type is Class<*> && "java.lang.String" == type.canonicalName
}

fun <T> loadAsFlow(request: suspend () -> T): Flow<T> {
    return flow {
        // Runs request on IO while downstream handlers stay on the collector's context.
        emit(request())
    }.flowOn(Dispatchers.IO)
}

/**
 * Configures handlers, then collects with no collector so the handlers do the work. Suspends until
 * the flow finishes.
 */
@JvmName("doRequestOf")
suspend fun <T> doRequest(flow: Flow<T>, builder: FlowRequestBuilder<T>.() -> Unit) = flow.doRequest(builder)

suspend fun <T> Flow<T>.doRequest(builder: FlowRequestBuilder<T>.() -> Unit) {
    val request = FlowRequestBuilder<T>(this)
    request.builder()
    request.flow.collect()
}
