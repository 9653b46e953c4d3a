package com.pribelio.http

import com.pribelio.http.callback.IHttpApiRequest
import com.pribelio.http.impl.HttpApiRequest
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Makes the requests of this library and holds the client they share.
 */
object HttpRequestHelper {

    @Volatile
    var isPrintLog = false
        private set

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun setPrintLog(print: Boolean) {
        isPrintLog = print
    }

    @JvmStatic
    fun newRequest(): IHttpApiRequest = HttpApiRequest(client)
}
