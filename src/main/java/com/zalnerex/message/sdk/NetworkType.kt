package com.zalnerex.message.sdk

import android.net.NetworkInfo

/**
 * 当前网络状态
 */
class NetworkType(private val networkInfo: NetworkInfo?) {

    /**
     * 网络是否可用
     */
    fun isEnable(): Boolean = networkInfo?.isAvailable ?: false

    override fun toString(): String {
        return "NetworkType(networkInfo=$networkInfo)"
    }
}
