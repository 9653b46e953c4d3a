package com.zalnerex.launcher.common.http

import com.zalnerex.launcher.component.MyLog

/**
 * The headers of one request. A request that asks for them (needHeader) also gets the default
 * headers that the default builder makes at the moment it is sent.
 */
class LRequestHeader {
    companion object {
        private var defaultBuilder: (() -> Map<String, String>)? = null

        @JvmStatic
        fun setDefaultBuilder(builder: () -> Map<String, String>) {
            defaultBuilder = builder
        }

        @JvmStatic
        fun defaultHeaders(): Map<String, String> = defaultBuilder?.invoke().orEmpty()
    }

    private val headerMap = LinkedHashMap<String, Any>()

    /** The request's own headers (callers may put numbers; they are sent as text). */
    @JvmField
    val headers: MutableMap<String, Any> = headerMap

    fun header(name: String, value: String) {
        headerMap[name] = value
    }

    fun headers(headers: Map<String, Any>) {
        headers.forEach { (k, v) -> headerMap[k] = v.toString() }
    }

    /** The request's own headers, over the default ones when withDefault. */
    fun headers(withDefault: Boolean): Map<String, String> {
        val all = LinkedHashMap<String, String>()
        if (withDefault) all.putAll(defaultHeaders())
        headerMap.forEach { (k, v) -> all[k] = v.toString() }
        return all
    }

    fun log() {
        MyLog.d("[Lc]::Http", "------ header : $headerMap")
    }
}
