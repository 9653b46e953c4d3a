/*
 * Connects a ZCallback-style HTTP call to a suspended coroutine. onNext parses the body into a
 * CountDown and resumes the continuation with it. onError resumes it with a NetworkException that
 * carries the server's code and message. The continuation comes from switchCountdownStatus, which
 * waits for one of these outcomes.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.CountDown
import com.zalnerex.launcher.ext.NetworkException
import com.zalnerex.launcher.ext.gson
import com.zalnerex.launcher.ext.stringOfType
import com.zaze.utils.ZCallback
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class SwitchCountdownStatusCallback constructor(private val continuation: CancellableContinuation<CountDown>) : ZCallback<String>() {
    override fun onNext(t: String) {
        val result: CountDown
        try {
            val type: Type = SwitchCountdownStatusCountDownToken().type
            result = if (stringOfType(type)) {
                t as CountDown
            } else {
                gson.fromJson(t, type)
            }
        } catch (throwable: Throwable) {
            MyLog.e("suspendRequest->onFailure" + throwable.message)
            continuation.resumeWithException(
                NetworkException(
                    ErrorCode.ERROR_PARSER_JSON.code,
                    ErrorCode.ERROR_PARSER_JSON.msg
                )
            )
            // Returning here keeps the continuation, which was just resumed with the parse error,
            // from being resumed a second time.
            return
        }
        continuation.resume(result)
    }

    override fun onError(errorCode: Int, errorMsg: String) {
        // The base handling runs before the coroutine is resumed with the error code and message.
        super.onError(errorCode, errorMsg)
        continuation.resumeWithException(
            NetworkException(
                errorCode,
                errorMsg,
            )
        )
    }

    /**
     * Nothing happens here because the continuation is resumed only from onNext or onError.
     */
    override fun onCompleted() {}
}
