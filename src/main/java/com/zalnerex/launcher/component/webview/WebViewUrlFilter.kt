/*
 * Decides which URLs a web view may load, using two checks. matchUrl tests a full URL against
 * regular expressions built from host patterns. isUrlSupportingDomain compares a shortened domain
 * against a plain set of names. Both sets start with fixed entries and can grow at runtime through
 * initBaseUrl and addSourceWhiteList. Both check methods are open, so subclasses can override
 * them.
 */
package com.zalnerex.launcher.component.webview

import android.text.TextUtils

import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.regular.RegularProcessor
import com.zaze.utils.ZStringUtil

import java.net.URL
import java.util.regex.Pattern

open class WebViewUrlFilter {
    companion object {
        private const val TAG = "WebViewUrlFilter"
    }

    // http[s]://host[:port][/path]
    private val whiteUrlSet = HashSet<String>()

    /**
     * A host pattern is inserted at %s, followed by an optional port and an optional path that
     * begins with /. The match covers the whole URL, so a query placed directly after the host,
     * with no slash, does not match.
     */
    private val URL_FORMAT = "http[s]?://%s(:[\\d]+)?(/.*)?"

    private val sourceWhiteUrlSet: MutableSet<String> = HashSet()

    init {
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "192\\.168\\.5\\.5"))
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "192\\.168\\.5\\.51"))
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "203\\.0\\.113\\.10"))
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "\\w*\\.portal-a\\.example"))
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "\\w*\\.portal-b\\.example"))
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "\\w*\\.staging\\.service-c\\.example"))
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "\\w*\\.service-c\\.example"))
    }

    init {
        sourceWhiteUrlSet.add("oss-cn-hangzhou.aliyuncs.com")
        sourceWhiteUrlSet.add("aliyuncs.com")
        sourceWhiteUrlSet.add("partner-d.example")
        sourceWhiteUrlSet.add("partner-e.example")
        sourceWhiteUrlSet.add("partner-f.example")
        sourceWhiteUrlSet.add("service-c.example")
        sourceWhiteUrlSet.add("staging.service-c.example")
        sourceWhiteUrlSet.add("portal-a.example")
        sourceWhiteUrlSet.add("portal-b.example")
        sourceWhiteUrlSet.add("partner-g.example")
    }

    fun initBaseUrl(url: String?) {
        if (url.isNullOrEmpty() || url.startsWith("file:///android_asset")) {
            return
        }
        val host = RegularProcessor.matchUrl(url).domain
        if (!TextUtils.isEmpty(host)) {
            // Pattern.quote keeps the dots in the host literal, so matchUrl then accepts the
            // page's own host with any port or path.
            whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, Pattern.quote(host)))
        }
    }

    open fun matchUrl(url: String?): Boolean {
        MyLog.d(TAG, "匹配web url : $url")
        var haveMatch = false
        if (!TextUtils.isEmpty(url) && !whiteUrlSet.isEmpty()) {
            for (regex: String in whiteUrlSet) {
                if (haveMatch) {
                    break
                }
                haveMatch = Pattern.compile(regex).matcher(url!!).matches()
            }
            if (haveMatch) {
                MyLog.d(TAG, "web url匹配")
            } else {
                MyLog.d(TAG, "web url不匹配")
            }
        }
        return haveMatch
    }

    /**
     * 判断资源链接是否属于可以直接加载的域名
     * @return false 不属于信任域名,需进行拦截校验静态资源
     */
    open fun isUrlSupportingDomain(url: String?): Boolean {
        MyLog.d(TAG, "匹配Web url域名: $url")
        if (url.isNullOrEmpty()) {
            return false
        }
        val domain = getDomainFromUrl(url)
        val match = sourceWhiteUrlSet.contains(domain)
        if (match) {
            MyLog.d(TAG, "web url域名匹配")
        } else {
            MyLog.d(TAG, "web url域名不匹配")
        }
        return match
    }

    /**
     * 使用java自带库解析URL
     */
    fun getDomainFromUrl(strUrl: String?): String {
        if (strUrl.isNullOrEmpty()) {
            return ""
        }
        // 只获取url的主机名, 如: 192.168.5.4
        var host = URL(strUrl).host
        val index = host.indexOf(".")
        // Trace: cdn.example.com has two dots, so its first label is dropped, giving example.com,
        // which splits into two parts and is kept. a.b.example.com becomes b.example.com and is
        // then cut to its last two labels, example.com. A host with at most one dot is returned
        // unchanged.
        if (index != -1 && host.indexOf(".", index + 1) != -1) {
            host = host.substring(index + 1, host.length)
            // 采取特殊处理,只保留最后两级域名
            val split = host.split(".")
            if (split.size > 2) {
                host = runCatching {
                    "${split[split.size - 2]}.${split[split.size - 1]}"
                }.getOrElse { host }
            }
        }
        return host
    }

    fun addSourceWhiteList(host: String?) {
        if (host.isNullOrEmpty()) {
            return
        }
        if (!sourceWhiteUrlSet.contains(host)) {
            sourceWhiteUrlSet.add(host)
        }
    }
}
