package com.zalnerex.launcher.common.http

import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.http.request.RealRequest
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends the platform's REST requests (with the default headers) by callback, Rx or blocking, and
 * tells the error listeners of each response that says the session (token) has failed.
 */
object RequestHelper {

    fun interface ErrorResponseListener {
        fun onErrorResponse(response: LResponse)
    }

    private val errorListeners = CopyOnWriteArrayList<ErrorResponseListener>()

    @JvmStatic
    fun addErrorResponseListener(listener: ErrorResponseListener) {
        errorListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeErrorResponseListener(listener: ErrorResponseListener) {
        errorListeners.remove(listener)
    }

    /** Blocking: the request with the default headers, its response. */
    @JvmStatic
    fun requestWithRestfulSync(request: LRequest): LResponse {
        val restful = if (request.needHeader) request else request.newBuilder().needHeader().build()
        val response = RealRequest.execute(restful)
        if (response.isSessionFailed) {
            errorListeners.forEach { it.onErrorResponse(response) }
        }
        return response
    }

    @JvmStatic
    fun requestWithRestfulByRx(request: LRequest): Observable<LResponse> =
        Observable.fromCallable { requestWithRestfulSync(request) }

    /**
     * Sends the request on the request pool and answers the callback there: onNext with the body
     * of a successful response, else onError; then onCompleted. Returns 0, or -1 for no request.
     */
    @JvmStatic
    fun requestWithRestful(request: LRequest?, callback: ZCallback<String>?): Int {
        if (request == null) {
            callback?.onError(-1, "request is null")
            callback?.onCompleted()
            return -1
        }
        ThreadPlugins.runInMultiThread(Runnable {
            LCall(request).execute(callback)
        })
        return 0
    }

    /** Asks the platform for the micro-service address and keeps it (Configuration.microUrl). */
    @JvmStatic
    fun reqMicroService(callback: ZCallback<String>?) {
        val url = (Configuration.httpUrlArray.firstOrNull() ?: "") + "/api/v1/pub/micro/service"
        requestWithRestful(LRequest.Builder().url(url).get().build(), object : ZCallback<String>() {
            override fun onNext(t: String?) {
                if (!t.isNullOrEmpty()) {
                    Configuration.microUrl = t
                }
                callback?.onNext(t)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                callback?.onError(errorCode, errorMsg)
            }

            override fun onCompleted() {
                callback?.onCompleted()
            }
        })
    }
}
