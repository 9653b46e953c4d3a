package com.pribelio.http.callback

import com.pribelio.http.HttpRequestMethod
import okhttp3.Call

/**
 * One REST call: the server (by its micro-server type) and path, method, query or body values and
 * headers; call() sends it and reports to the callback.
 */
interface IHttpApiRequest {
    val serverType: String?
    val url: String

    fun setServerType(serverType: String): IHttpApiRequest
    fun setUrl(url: String): IHttpApiRequest
    fun setMethod(method: HttpRequestMethod): IHttpApiRequest
    fun addHeader(key: String, value: String): IHttpApiRequest

    /** A query value (GET, DELETE) or a field of the JSON body (POST, PUT). */
    fun addParams(key: String, value: Any?): IHttpApiRequest

    /** Adds each entry of [params] as a query parameter. */
    fun addParams(params: Map<String, Any?>): IHttpApiRequest = apply { params.forEach { (k, v) -> addParams(k, v) } }

    /** The whole JSON body: an object that is written as JSON, or a JSON string. */
    fun setParams(body: Any?): IHttpApiRequest

    fun call(callback: IHttpCallback): Call
}
