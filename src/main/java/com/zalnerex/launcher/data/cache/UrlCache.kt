/*
 * Chooses and rotates the base HTTP address and looks up service addresses by server-type code.
 * Candidates come from microservice addresses stored on the account, when remote URLs are enabled,
 * followed by addresses in Configuration. nextHttpUrl moves a shared position through that
 * combined list, and clearing httpUrl resets the position so the next getHttpUrl starts over.
 * Push, big-data, log and control addresses come from XHMicroServer, falling back to the
 * application's serverTypeMap.
 */
package com.zalnerex.launcher.data.cache

import android.text.TextUtils
import com.xh.xhcore.common.http.XHMicroServer
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.constants.Constants
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import java.util.Locale

/**
 *@Description:url缓存类
 */
object UrlCache {
    /**
     * Error codes that make nextHttpUrl(code) switch to the next base address; any other code
     * leaves it unchanged.
     */
    private val errorSet = hashSetOf(107000006, 107001012, 107004001)
    private var httpUrl = ""
    /**
     * Index of httpUrl in the combined list; -1 means the next rotation starts at index 0.
     */
    @JvmStatic
    var position = -1

    @JvmStatic
    @Synchronized
    fun getHttpUrl(): String {
        // An empty value triggers rotation, so the first call after reset picks the first
        // candidate.
        if (TextUtils.isEmpty(httpUrl)) {
            nextHttpUrl()
        }
        return httpUrl
    }

    @JvmStatic
    @Synchronized
    fun setHttpUrl(value: String) {
        if (TextUtils.isEmpty(value)) {
            MyLog.i("[Lc]::Debug", "将URL初始化")
            position = -1
        } else {
            MyLog.i("[Lc]::Debug", "切换到URL : $value")
        }
        httpUrl = value
    }

    /**
     * 下一个域名
     */
    @JvmStatic
    fun nextHttpUrl(code: Int) {
        // Codes outside errorSet are ignored.
        if (errorSet.contains(code)) {
            nextHttpUrl()
        }
    }

    @JvmStatic
    @Synchronized
    fun nextHttpUrl(): String {
        // The list is rebuilt on every call, so account changes are picked up; a position past the
        // end wraps, so with 3 candidates position 2 moves to 3 and then to 0.
        position++

        val list = mutableListOf<String>()
        list.addAll(getAddressList("SA106003"))
        list.addAll(Configuration.httpUrlArray)
        if (position >= list.size) {
            position = 0
        }
        // setHttpUrl and getHttpUrl are synchronized on the same object, and Java monitors are
        // reentrant, so calling them here while holding the lock is allowed.
        setHttpUrl(list[position])
        return getHttpUrl()
    }

    // The function form that Kotlin callers use.
    @JvmName("microServerArrayOf")
    fun getMicroServerArray(): Array<String> = microServerArray

    /**
     * 微服务数组
     */
    @JvmStatic
    val microServerArray: Array<String>
        get() {
            val list = mutableListOf<String>()
            // Each account address gets the microservice API path appended before the addresses
            // from Configuration.
            getAddressList("SB101001").forEach { url ->
                list.add("$url/api/v1/pub/microServer/")
            }
            list.addAll(Configuration.microServerRestfulArray())
            return list.toTypedArray()
        }

    private fun getAddressList(serverType: String): List<String> {
        val list = mutableListOf<String>()
        if (NetworkLineConfig.isRemoteUrlEnable()) {
            // 取账号中对应服务类型的微服务地址
            SessionData.reloadAccountInfo().getMicroAddressDTOList()?.let {
                if (it.isNotEmpty()) {
                    // Only the first DTO with the matching server type is used.
                    it.firstOrNull { dto ->
                        serverType == dto.getServerType()
                    }
                        ?.let { dto: Account.MicroAddressDTO ->
                            dto.getMicroAddresses()?.let { addresses ->
                                for (address in addresses) {
                                    list.add("${dto.getProtocol().lowercase(Locale.getDefault())}://$address")
                                }
                            }
                        }
                }
            }
        }
        return list
    }

    /**
     * 重置当前的URL
     */
    @JvmStatic
    fun checkLauncherUrlChange() {
        if (getAddressList("SA106003").size >= 0) {
            reset()
        }
    }

    @JvmStatic
    fun reset() {
        // The empty value also sets position to -1 inside setHttpUrl.
        setHttpUrl("")
    }

    /**
     * 消息推送的地址
     */
    val pushUrl: String?
        get() = getServerUrl("SB107001")

    /**
     * 获取大数据地址
     */
    val bigDataUrl: String?
        get() = getServerUrl("DA010001")

    private fun getServerUrl(serverType: String): String? {
        // An address reported by XHMicroServer wins; otherwise the application's serverTypeMap is
        // used, which may return null.
        val actualIp = XHMicroServer.getInstance().getActualIp(serverType)
        return if (TextUtils.isEmpty(actualIp)) {
            val serverTypeMap = BaseApplication.getInstance().serverTypeMap
            serverTypeMap[serverType]
        } else {
            actualIp
        }
    }

    /**
     * kibana log
     */
    val kibanaServerUrl: String?
        get() = getServerUrl("DA301005")

    /**
     * 学情地址
     */
    val fullLinkUrl: String
        get() {
            return "https://analytics.example"
        }

    /**
     * 控制类地址，比如校控、工具控制等
     */
    val controlUrl: String?
        get() {
            return getServerUrl(Constants.ServerType.CONTROL)
        }
}
