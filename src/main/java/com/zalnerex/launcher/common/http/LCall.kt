package com.zalnerex.launcher.common.http

import com.zaze.utils.ZCallback

/** One REST call, answered on the calling thread. */
class LCall(private val request: LRequest) {

    fun execute(): LResponse = RequestHelper.requestWithRestfulSync(request)

    /** onNext with a successful body, else onError; then onCompleted. */
    fun execute(callback: ZCallback<String>?) {
        val response = execute()
        if (callback == null) return
        if (response.isSuccessful()) {
            callback.onNext(callback.preNext(response.responseBody))
        } else {
            callback.onError(response.code, response.responseBody)
        }
        callback.onCompleted()
    }
}
