/*
 * Holds the outcome of one LRequest. onSuccess() stores a status code and body, and the setError()
 * overloads store an error code, message and RestfulError, so code alone decides success on both
 * paths. log() and printError() read those stored values afterwards.
 */
package com.zalnerex.launcher.common.http

import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.constants.error.RestfulError
import com.zalnerex.launcher.component.MyLog
import okhttp3.Headers
import java.util.Locale

/**
 * <p>请求返回值封装
 */
class LResponse(val request: LRequest) {

    @Volatile
    var code: Int = 0 // 返回code
        private set
    var responseBody: String = "" // 返回内容
        private set
    var header: Headers? = null

    var restfulError: RestfulError? = null // 错误信息
        private set

    /**
     *  设置 错误。
     *
     * @param errorEnum 错误code枚举
     */
    fun setError(errorEnum: ErrorCode): LResponse {
        return setError(errorEnum.code, errorEnum.msg)
    }

    /**
     *  设置 错误。
     *
     * @param exception  请求错误
     */
    fun setError(exception: Throwable): LResponse {
        // A ResponseException yields the response it carries, leaving this one unchanged; any
        // other throwable becomes the client-side error code plus its message.
        return when (exception) {
            is ResponseException -> exception.response
            else -> setError(ErrorCode.ERROR_CLIENT_UN_CATCH.code, "客户端发生异常: ${exception.message}")
        }
    }

    /**
     *  设置 错误信息
     *
     * @param errorCode errorCode
     * @param errorMessage errorMessage
     */
    fun setError(errorCode: Int, errorMessage: String?, restfulError: RestfulError? = null): LResponse {
        val error = restfulError ?: RestfulError().apply {
            code = errorCode
            msg = errorMessage
            description = errorMessage
        }
        this.restfulError = error
        code = errorCode
        // Reads the parameter, not the built error: a given RestfulError supplies its msg as the
        // body, otherwise errorMessage, otherwise an empty string.
        responseBody = restfulError?.msg ?: errorMessage ?: ""
        return this
    }

    /**
     * 请求成功, 设置code和返回值
     */
    fun onSuccess(code: Int, responseBody: String?): LResponse {
        this.code = code
        this.responseBody = responseBody ?: ""
        return this
    }


    fun isSuccessful(): Boolean {
        // Only 200 to 299 count as success, so the initial code 0 is an error.
        return code in 200..299
    }

    fun isError(): Boolean {
        return !isSuccessful()
    }

    // The property forms that Kotlin callers use; the JVM names keep them apart from the functions.
    val isSuccessful: Boolean
        @JvmName("isSuccessfulValue") get() = isSuccessful()

    val isError: Boolean
        @JvmName("isErrorValue") get() = isError()

    @JvmName("responseBodyOf")
    fun getResponseBody(): String = responseBody

    val isSessionFailed: Boolean
        get() = 107000401 == code

    /**
     * 打印日志
     */
    fun log() {
        if (isSuccessful()) {
            MyLog.d("[Lc]::Http", "Response Success>> ${request.url} >> $responseBody")
        } else {
            MyLog.w("[Lc]::Http", "Response Error>> ${request.url}  ${restfulError?.description} ${restfulError?.msg}(${restfulError?.code})")
        }
    }

    fun printError(): String {
        // Without a RestfulError the text is the body followed by the code in brackets, e.g. body
        // x with code 500 gives x(500).
        return restfulError?.print() ?: String.format(Locale.getDefault(), "%s(%d)", responseBody, code)
    }

    companion object {

        fun buildErrorMessage(tag: String, message: String?, code: Int): String {
            return "$tag:$message\n($code)"
        }

        /**
         * Built from a default GET request with an empty url; its code stays 0, so isError is
         * true.
         */
        val EMPTY_RESPONSE = LResponse(LRequest.Builder().build())
    }
}
