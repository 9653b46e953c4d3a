/*
 * Turns a callback-style HTTP call into a coroutine result. Errors resume the continuation with a
 * NetworkException. A successful string body is parsed into UserJoinSchoolApplicationResponse, and
 * the coroutine resumes with it. onCompleted does nothing, so the continuation is resumed only
 * from onError or onNext.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.entity.UserJoinSchoolApplicationResponse
import com.zalnerex.launcher.ext.NetworkException
import com.zalnerex.launcher.ext.gson
import com.zalnerex.launcher.ext.stringOfType
import com.zaze.utils.ZCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class JoinSchoolStatusCallback(private val continuation: CancellableContinuation<UserJoinSchoolApplicationResponse>) : ZCallback<String>() {
    override fun onError(errorCode: Int, errorMsg: String?) {
        super.onError(errorCode, errorMsg)
        continuation.resumeWithException(NetworkException(errorCode, errorMsg))
    }

    override fun onNext(result: String) {
        val data: UserJoinSchoolApplicationResponse = try {
            val type = JoinSchoolStatusTypeToken().type
            // If stringOfType reports the token's type as a string type, the raw result is cast
            // directly; otherwise gson parses the body against that type.
            if (stringOfType(type)) result as UserJoinSchoolApplicationResponse else gson.fromJson(result, type)
        } catch (e: Throwable) {
            MyLog.e("suspendRequest->onFailure" + e.message)
            continuation.resumeWithException(NetworkException(ErrorCode.ERROR_PARSER_JSON.code, ErrorCode.ERROR_PARSER_JSON.msg))
            // Returning here keeps a parse failure from also reaching resume(data). A second
            // resume on a CancellableContinuation throws IllegalStateException.
            return
        }
        continuation.resume(data)
    }

    override fun onCompleted() {

    }
}
