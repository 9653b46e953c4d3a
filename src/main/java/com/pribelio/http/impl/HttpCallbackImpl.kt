package com.pribelio.http.impl

import com.google.gson.JsonParser
import com.pribelio.http.callback.IHttpCallback

/**
 * Base callback. With dataOnly, a successful body's "data" member goes to onSuccessData;
 * otherwise the whole body goes to onSuccess.
 */
open class HttpCallbackImpl(private val dataOnly: Boolean) : IHttpCallback {

    fun dispatchSuccess(body: String?) {
        if (!dataOnly) {
            onSuccess(body)
            return
        }
        val data = try {
            val element = JsonParser.parseString(body ?: "")
            if (element.isJsonObject && element.asJsonObject.has("data")) element.asJsonObject.get("data").toString() else body
        } catch (e: Exception) {
            body
        }
        onSuccessData(data)
    }

    override fun onSuccess(body: String?) {
    }

    override fun onSuccessData(result: String?) {
    }

    override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
    }
}
