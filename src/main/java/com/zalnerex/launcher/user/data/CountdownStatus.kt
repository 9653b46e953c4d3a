/*
 * Fetches the exam countdown status for the session user over HTTP, caches the parsed list and
 * emits it. CountdownStatus builds a cold flow whose body calls emitCountdownStatus. That
 * extension builds a GET request with a userId query parameter and turns the callback-based LCall
 * into a suspension. It then parses the body, saves the list through CountDownConfig and only
 * after that emits it. A network error or a parse failure is thrown out of the flow as
 * NetworkException, so in that case nothing is cached or emitted.
 */
package com.zalnerex.launcher.user.data

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.http.LCall
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.CountDown
import com.zalnerex.launcher.data.CountDownConfig
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.ext.NetworkException
import com.zalnerex.launcher.ext.gson
import com.zalnerex.launcher.ext.stringOfType
import com.zaze.utils.ZCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 获取考试倒计时状态并缓存.
 */
@Suppress("FunctionName")
internal inline fun CountdownStatus(): Flow<List<CountDown>> = flow {
    emitCountdownStatus()
}

suspend inline fun FlowCollector<List<CountDown>>.emitCountdownStatus() {
    val userId = SessionData.getUserId().toString()
    val param = mutableMapOf<String, String>().apply {
        this["userId"] = userId
    }
    val url = BaseRemoteDataSource.formatUrl("/api/v2/pub/platform/exams/count-down/status")
    val builder = LRequest.Builder()
    builder.get().url(url, param)
    val request = builder.build()
    // Suspends until the callback resumes it. onCompleted resumes nothing, so the result comes
    // only from onNext or onError.
    val cdList = suspendCancellableCoroutine<List<CountDown>> { continuation ->
        LCall(request).execute(object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                continuation.resumeWithException(NetworkException(errorCode, errorMsg))
            }

            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            override fun onNext(result: String?) {
                val parsed = runCatching<List<CountDown>> {
                    val type = object : TypeToken<List<CountDown>>() {}.type
                    if (stringOfType(type)) {
                        result as List<CountDown>
                    } else {
                        gson.fromJson<List<CountDown>>(result, type)
                    }
                }
                parsed.onSuccess {
                    continuation.resume(it)
                }
                // An exception from either the cast or Gson is reported as the JSON parser error
                // code. The original message survives only in the log.
                parsed.exceptionOrNull()?.let { e ->
                    MyLog.e("suspendRequest->onFailure" + e.message)
                    continuation.resumeWithException(
                        NetworkException(
                            ErrorCode.ERROR_PARSER_JSON.code,
                            ErrorCode.ERROR_PARSER_JSON.msg
                        )
                    )
                }
            }

            override fun onCompleted() {}
        })
    }
    // The list is cached before it is emitted, so collectors only ever see lists that were already
    // saved.
    CountDownConfig.getInstance().saveCountDowns(cdList)
    emit(cdList)
}
