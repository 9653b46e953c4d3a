/*
 * Describes one HTTP call whose fields are read-only and are filled through the nested Builder.
 * Callers chain setters such as url(), header(), post() or delete(), then build() copies each
 * builder field into a new request. newBuilder() starts a fresh builder from an existing request,
 * and log() writes the request through MyLog when needLog is set. The request sends nothing
 * itself; it only carries values for the code that does.
 */
package com.zalnerex.launcher.common.http

import android.text.TextUtils
import com.zalnerex.launcher.component.MyLog
import com.zaze.utils.HttpUtil

class LRequest private constructor(builder: Builder) {

    val url: String // 请求地址
    val method: String // 请求方式
    val header: LRequestHeader // 请求头
    val body: LRequestBody? // 请求体
    val extMap: HashMap<String, Any?> // 拓展
    val gzip: Boolean // 是否压缩
    val needHeader: Boolean
    val needVerifyResponseSign: Boolean //是否需要校验返回参数
    val description: String? // 请求描述, 用于打印日志
    val needLog: Boolean // 是否需要打印日志
    val saveError: Boolean // 是否将错误信息记录到日志
    val timeout: Long // 请求超时时间
    val toast: Boolean // 是否弹窗提示请求失败错误信息

    /**
     * Fields take the builder's values by reference, so header and extMap are the same objects the
     * builder holds, and later changes through the builder show up here too.
     */
    init {
        this.url = builder.url
        this.method = builder.method
        this.header = builder.header
        this.body = builder.body
        this.extMap = builder.extMap
        this.gzip = builder.gzip
        this.timeout = builder.timeout
        this.needHeader = builder.needHeader
        this.needVerifyResponseSign = builder.needVerifyResponseSign
        this.description = builder.description
        this.needLog = builder.needLog
        this.saveError = builder.saveError
        this.toast = builder.toast
    }

    fun newBuilder(): Builder {
        return Builder(this)
    }

    /**
     * Does nothing unless needLog is true; with no body the postData line shows null, since a null
     * in a string template prints as that word.
     */
    fun log() {
        if (needLog) {
            MyLog.i("[Lc]::Http", "${(description ?: "Request")}>> $url($method)")
            header.log()
            // body 打印日志
            MyLog.d("[Lc]::Http", "------ postData : ${body?.getContent()}")
        }
    }

    /**
     * Defaults are GET, an empty url, no body, saveError on, timeout -1 and every other flag off;
     * each setter returns this so calls chain, and a later call overrides an earlier one.
     */
    class Builder() {
        internal var url = ""
        internal var method = "GET" // 请求方式 (GET, POST, PUT, PATCH, DELETE)
        internal val header = LRequestHeader()
        internal var body: LRequestBody? = null // 请求体
        internal val extMap = HashMap<String, Any?>()
        internal var description: String? = null// 请求描述, 用于打印日志
        internal var gzip = false // true 压缩, false 不压缩
        internal var needLog = false // 是否需要打印日志
        internal var saveError = true// 是否将错误信息记录到日志
        internal var needHeader = false
        internal var needVerifyResponseSign = false
        internal var timeout: Long = -1 // 超时时间
        internal var toast = false // 是否弹窗提示请求失败错误信息

        // 仅复制地址、方式、请求头、请求体、拓展、toast 和 saveError
        constructor(request: LRequest) : this() {
            this.url = request.url
            this.method = request.method
            // Headers are merged into this builder's own LRequestHeader and extMap is filled with
            // putAll, but body is the same object as the source's.
            this.header.headers(request.header.headers)
            this.body = request.body
            this.extMap.putAll(request.extMap)
            this.toast = request.toast
            this.saveError = request.saveError
        }

        fun timeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        fun saveError(needSave: Boolean): Builder {
            this.saveError = needSave
            return this
        }

        fun needLog(needLog: Boolean): Builder {
            this.needLog = needLog
            return this
        }

        fun needGzip(gzip: Boolean): Builder {
            this.gzip = gzip
            return this
        }

        @JvmOverloads
        @Suppress("UNCHECKED_CAST") // callers pass maps of optional values
        fun url(url: String, params: Map<out String?, *>? = null): Builder {
            // An empty url leaves the current one in place; otherwise HttpUtil.buildGetRequest
            // gets url and params, and its result replaces the url.
            if (!TextUtils.isEmpty(url)) {
                // The cast only narrows the key type so the map can be passed on; no entry is
                // checked.
                this.url = HttpUtil.buildGetRequest(url, params as Map<String, *>?)
            }
            return this
        }

        /**
         * Any exception from adding the header is printed and dropped, so the chain goes on and
         * the header is simply absent.
         */
        fun header(name: String, value: String): Builder {
            try {
                this.header.header(name, value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return this
        }

        fun headers(headerMap: Map<String, Any>): Builder {
            this.header.headers(headerMap)
            return this
        }

        fun toast(enable: Boolean): Builder {
            this.toast = enable
            return this
        }

        fun description(description: String): Builder {
            this.description = description
            return this
        }

        /**
         * Only the method changes here, so a body set by an earlier post(), put(), patch() or
         * delete() stays on the request.
         */
        fun get(): Builder {
            this.method = "GET"
            return this
        }

        /**
         * Both this flag and needVerifyResponseSign can only be switched on, and a builder from
         * newBuilder() starts with them off.
         */
        fun needHeader(): Builder {
            this.needHeader = true
            return this
        }

        fun needVerifyResponseSign():Builder{
            this.needVerifyResponseSign = true
            return this
        }

        fun patch(body: LRequestBody): Builder {
            this.method = "PATCH"
            this.body = body
            return this
        }

        fun post(body: LRequestBody): Builder {
            this.method = "POST"
            this.body = body
            return this
        }

        fun put(body: LRequestBody): Builder {
            this.method = "PUT"
            this.body = body
            return this
        }

        @JvmOverloads
        fun delete(body: LRequestBody? = null): Builder {
            this.method = "DELETE"
            this.body = body
            return this
        }

        /**
         * Every request built here shares this builder's header and extMap objects.
         */
        fun build(): LRequest {
            return LRequest(this)
        }
    }
}
