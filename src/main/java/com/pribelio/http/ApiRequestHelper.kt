/*
 * Turns a callback-based IHttpApiRequest into a suspending call or a one-shot Flow, and parses the
 * response text into the requested type. sendAsSuspend suspends on a cancellable coroutine and
 * registers an HttpCallbackImpl. Its success callbacks resume with the parsed value or the parse
 * failure, and its failure callback resumes with XhNetException. Cancelling the coroutine cancels
 * the underlying call. sendAsFlow wraps that in a flow; the reified overload gets the Type from a
 * Gson TypeToken.
 */
package com.pribelio.http

import com.google.gson.reflect.TypeToken
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.http.callback.IHttpApiRequest
import com.pribelio.http.exception.RequestFailBean
import com.pribelio.http.exception.XhCustomException
import com.pribelio.http.exception.XhNetException
import com.pribelio.http.impl.HttpCallbackImpl
import java.lang.reflect.Type
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 可挂起的接口对象
 */
object ApiRequestHelper {
    private const val TAG = "IHttpApiRequestHelper"
    /**
     * The anonymous TypeToken subclass keeps T's full generic type, so List<String> keeps its
     * String argument.
     */
    inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type

    /**
     * 判断 type 是不是 string 类型

     */
    fun isTypeString(type: Type): Boolean =
            type is Class<*> && type.canonicalName == "java.lang.String"

    /**
     * The flow is cold. Each collection sends the request again and emits exactly one value, and a
     * failure is thrown to the collector.
     */
    inline fun <reified T> sendAsFlow(request: IHttpApiRequest, type: Type): Flow<T> = flow {
        sendAsSuspend<T>(request, type).also {
            emit(it)
        }
    }

    suspend fun <T> sendAsSuspend(request: IHttpApiRequest, type: Type): T =
            suspendCancellableCoroutine { continuation ->
                val call = request.call(object : HttpCallbackImpl(false) {
                    override fun onSuccess(body: String?) {
                        // runCatching makes a parse exception resume the coroutine as a failure
                        // instead of escaping the callback.
                        continuation.resumeWith(
                                kotlin.runCatching {
                                    if (body != null) {
                                        parseObject<T>(body, type)
                                    } else {
                                       // A null body takes the same path as empty text: "" for a
                                       // String type, otherwise JsonUtil on "".
                                       parseObject("", type)
                                    }
                                }
                        )
                    }

                    // A null result needs no check here, because parseObject maps null data to "".
                    override fun onSuccessData(result: String?) {
                        continuation.resumeWith(
                                kotlin.runCatching {
                                    parseObject<T>(result, type)
                                }
                        )
                    }

                    override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                        // Non-success responses always surface as XhNetException carrying the code
                        // and both messages.
                        continuation.resumeWithException(
                                XhNetException(
                                        RequestFailBean(
                                                code,  msg,httpMsg
                                        )
                                )
                        )
                    }
                })

                // Cancelling the coroutine also aborts the network call.
                continuation.invokeOnCancellation {
                    call.cancel()
                }
            }

    inline fun <reified T> sendAsFlow(request: IHttpApiRequest): Flow<T> =
            sendAsFlow(request, typeOf<T>())

    @Suppress("UNCHECKED_CAST")
    private fun <T> parseObject(data: String?, type: Type): T {
        val jsonStr = data ?: ""
        val result: T = try {
            // String targets skip JSON parsing, so the body is returned as it is, even if it is
            // not JSON.
            if (isTypeString(type)) {
                jsonStr as T
            } else {
                // A null from JsonUtil counts as bad data. The log records only whether the data
                // was empty, never its content.
                JsonUtil.parseObject(jsonStr, type) ?: run {
                    LogUtils.e(TAG, "解析请求返回值出现了null（type=$type data={${if (jsonStr.isNullOrEmpty()) "数据为空" else "数据不为空"}}）")
                    throw XhCustomException("服务器数据异常，请稍候再试")
                }
            }
        } catch (e: Exception) {
            // This also catches the XhCustomException thrown for a null result, so that case is
            // logged twice and rethrown with the same message.
            LogUtils.e(TAG, "解析请求返回值 Gson 解析失败了（type=$type data={${if (jsonStr.isNullOrEmpty()) "数据为空" else "数据不为空"}}）")
            e.printStackTrace()
            throw XhCustomException("服务器数据异常，请稍候再试")
        }
        return result
    }
}
