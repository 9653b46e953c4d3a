/*
 * Fetches a QR payload for the current session user by sending a GET request through LCall and
 * turning its callback into a suspending result, which loadAsFlow exposes as a Flow. Both methods
 * build the same request from SessionData's user id and the formatted qrcode path, then suspend
 * until the ZCallback reports either a result or an error. getTestUserQR converts the body to
 * TestUserQR, while getTestUserQR2 returns it as a String. Transport errors and conversion
 * failures both reach the collector as NetworkException.
 */
package com.zalnerex.launcher.user.data

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.data.entity.TestUserQR
import com.zalnerex.launcher.common.http.LCall
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.ext.NetworkException
import com.zalnerex.launcher.ext.gson
import com.zalnerex.launcher.ext.loadAsFlow
import com.zalnerex.launcher.ext.stringOfType
import com.zaze.utils.ZCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TestRepository {

    /**
     * The block given to loadAsFlow builds the request and suspends until the callback answers;
     * the value it returns is what the Flow carries.
     */
    fun getTestUserQR(): Flow<TestUserQR> {
        return loadAsFlow {
            val params = HashMap<String, String>()
            // The session user id is sent as the userId parameter after toString, so an id of 42
            // goes out as "42".
            params["userId"] = SessionData.getUserId().toString()
            val url = BaseRemoteDataSource.formatUrl("/api/v1/pub/platform/customer/%s/qrcode", "users")
            val builder = LRequest.Builder()
            builder.get().url(url, params)
            val request = builder.build()
            // The continuation must be resumed exactly once: onError and onNext each resume it,
            // and onCompleted leaves it alone, so a second resume cannot follow onNext, which
            // would throw IllegalStateException.
            suspendCancellableCoroutine<TestUserQR> { continuation ->
                LCall(request).execute(object : ZCallback<String>() {
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        // The base handler runs first, then the code and message are wrapped in
                        // NetworkException so the collector sees them as a thrown exception.
                        super.onError(errorCode, errorMsg)
                        continuation.resumeWithException(NetworkException(errorCode, errorMsg))
                    }

                    override fun onNext(result: String?) {
                        runCatching {
                            val type = object : TypeToken<TestUserQR>() {}.type
                            // plain string responses are passed through without parsing
                            if (stringOfType(type)) {
                                result as TestUserQR
                            } else {
                                gson.fromJson<TestUserQR>(result, type)
                            }
                        }.onSuccess {
                            continuation.resume(it)
                        }.onFailure {
                            // Any conversion exception is logged and then replaced by a
                            // NetworkException carrying the JSON parse error code and message, so
                            // collectors handle parse and transport failures the same way.
                            MyLog.e("suspendRequest->onFailure" + it.message)
                            continuation.resumeWithException(
                                NetworkException(ErrorCode.ERROR_PARSER_JSON.code, ErrorCode.ERROR_PARSER_JSON.msg)
                            )
                        }
                    }

                    override fun onCompleted() {}
                })
            }
        }
    }
    /**
     * Sends the same request as getTestUserQR but resumes with the response body typed as String
     * instead of TestUserQR.
     */
    fun getTestUserQR2(): Flow<String> {
        return loadAsFlow {
            val params = HashMap<String, String>()
            params["userId"] = SessionData.getUserId().toString()
            val url = BaseRemoteDataSource.formatUrl("/api/v1/pub/platform/customer/%s/qrcode", "users")
            val builder = LRequest.Builder()
            builder.get().url(url, params)
            val request = builder.build()
            suspendCancellableCoroutine<String> { continuation ->
                LCall(request).execute(object : ZCallback<String>() {
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        super.onError(errorCode, errorMsg)
                        continuation.resumeWithException(NetworkException(errorCode, errorMsg))
                    }

                    override fun onNext(result: String?) {
                        runCatching {
                            val type = object : TypeToken<String>() {}.type
                            // plain string responses are passed through without parsing
                            if (stringOfType(type)) {
                                result as String
                            } else {
                                gson.fromJson<String>(result, type)
                            }
                        }.onSuccess {
                            continuation.resume(it)
                        }.onFailure {
                            MyLog.e("suspendRequest->onFailure" + it.message)
                            continuation.resumeWithException(
                                NetworkException(ErrorCode.ERROR_PARSER_JSON.code, ErrorCode.ERROR_PARSER_JSON.msg)
                            )
                        }
                    }

                    override fun onCompleted() {}
                })
            }
        }
    }

}
