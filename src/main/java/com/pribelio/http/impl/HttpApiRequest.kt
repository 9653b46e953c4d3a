package com.pribelio.http.impl

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pribelio.http.HttpRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.callback.IHttpApiRequest
import com.pribelio.http.callback.IHttpCallback
import com.xh.xhcore.common.http.XHMicroServer
import com.xh.xhcore.common.http.strategy.LogUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * The request on OkHttp: a relative url is resolved against the address of its server type;
 * a 2xx answer is a success, anything else a failure that carries the answer's body.
 */
class HttpApiRequest(private val client: OkHttpClient) : IHttpApiRequest {
    override var serverType: String? = null
        private set
    override var url: String = ""
        private set
    private var method = HttpRequestMethod.GET
    private val headers = LinkedHashMap<String, String>()
    private val params = LinkedHashMap<String, Any?>()
    private var body: Any? = null

    override fun setServerType(serverType: String) = apply { this.serverType = serverType }

    override fun setUrl(url: String) = apply { this.url = url }

    override fun setMethod(method: HttpRequestMethod) = apply { this.method = method }

    override fun addHeader(key: String, value: String) = apply { headers[key] = value }

    override fun addParams(key: String, value: Any?) = apply { params[key] = value }

    override fun setParams(body: Any?) = apply { this.body = body }

    private fun absoluteUrl(): String {
        if (url.startsWith("http://") || url.startsWith("https://")) return url
        val root = serverType?.let { XHMicroServer.getInstance().getActualIp(it) }.orEmpty()
        return root.trimEnd('/') + "/" + url.trimStart('/')
    }

    private fun jsonBody(): RequestBody {
        val json: JsonObject = when (val b = body) {
            null -> JsonObject()
            is String -> JsonParser.parseString(b).takeIf { it.isJsonObject }?.asJsonObject
                ?: return RequestBody.create(JSON, b)
            else -> gson.toJsonTree(b).let { if (it.isJsonObject) it.asJsonObject else return RequestBody.create(JSON, it.toString()) }
        }
        params.forEach { (k, v) -> json.add(k, gson.toJsonTree(v)) }
        return RequestBody.create(JSON, json.toString())
    }

    fun buildRequest(): Request {
        val httpUrl = HttpUrl.get(absoluteUrl())
        val builder = Request.Builder()
        headers.forEach { (k, v) -> builder.addHeader(k, v) }
        when (method) {
            HttpRequestMethod.GET, HttpRequestMethod.DELETE -> {
                val urlBuilder = httpUrl.newBuilder()
                params.forEach { (k, v) -> if (v != null) urlBuilder.addQueryParameter(k, v.toString()) }
                builder.url(urlBuilder.build())
                if (method == HttpRequestMethod.GET) builder.get()
                else if (body != null) builder.delete(jsonBody()) else builder.delete()
            }
            HttpRequestMethod.POST -> builder.url(httpUrl).post(jsonBody())
            HttpRequestMethod.PUT -> builder.url(httpUrl).put(jsonBody())
        }
        return builder.build()
    }

    override fun call(callback: IHttpCallback): Call {
        val request = buildRequest()
        if (HttpRequestHelper.isPrintLog) LogUtils.d(TAG, "${request.method()} ${request.url()}")
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (call.isCanceled) return
                callback.onFailure(-1, e.message, null)
            }

            override fun onResponse(call: Call, response: Response) {
                val text = try {
                    response.use { it.body()?.string() }
                } catch (e: IOException) {
                    if (!call.isCanceled) callback.onFailure(-1, e.message, null)
                    return
                }
                if (HttpRequestHelper.isPrintLog) LogUtils.d(TAG, "${response.code()} ${request.url()}")
                if (response.isSuccessful) {
                    if (callback is HttpCallbackImpl) callback.dispatchSuccess(text) else callback.onSuccess(text)
                } else {
                    callback.onFailure(response.code(), response.message(), text)
                }
            }
        })
        return call
    }

    companion object {
        private const val TAG = "HttpApiRequest"
        private val JSON = MediaType.get("application/json; charset=utf-8")
        private val gson = Gson()
    }
}
