/*
 * Turns an Android NetworkInfo into one of three states, Mobile, Wifi or Null, each carrying
 * whether the network is available and connected. obtain() does the mapping, copy() makes a fresh
 * instance of the same kind and flags, and isSameNetworkType() compares two states by type name
 * and both flags. A mutable authState rides along on each instance but plays no part in copying or
 * comparison.
 */
package com.zalnerex.launcher.common.network

import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * typeName is "4g" or "wifi" only when the network is available and empty otherwise, so
 * isSameNetworkType(), which ignores the subclass, treats Mobile(false, false), Wifi(false, false)
 * and Null as the same state.
 */
sealed class NetworkType private constructor(
    val typeName: String, //网络类型
    private val isAvailable: Boolean,//网络是否可用
    private val isConnected: Boolean //网络是否已连接
) {
    var authState: Boolean = false


    /**
     * JvmName renames the getters so they do not clash on the JVM with the isEnable() and
     * isDisable() functions, which have the same signature.
     */
    @get:JvmName("isEnableValue")
    val isEnable get() = isAvailable

    /** Function form of isEnable, as callers use it. */
    fun isEnable(): Boolean = isAvailable

    @get:JvmName("isDisableValue")
    val isDisable get() = !isEnable

    /** Function form of isDisable, as callers use it. */
    fun isDisable(): Boolean = !isAvailable

    /**
     * 生成一个相同对象.
     */
    fun copy(): NetworkType {
        return when (this) {
            is Mobile -> {
                // The new instance starts with authState false; the flag is not carried over from
                // the original.
                Mobile(isAvailable, isConnected)
            }
            is Wifi -> {
                Wifi(isAvailable, isConnected)
            }
            Null -> {
                Null
            }
        }
    }

    /**
     * 比较是否是相同网络状态
     */
    fun isSameNetworkType(networkType: NetworkType): Boolean =
        typeName == networkType.typeName && isAvailable == networkType.isAvailable && isConnected == networkType.isConnected

    override fun toString(): String {
        return "NetworkType(typeName='$typeName', isAvailable=$isAvailable, isConnected=$isConnected, authState=$authState)"
    }

    companion object {
        fun obtain(networkInfo: NetworkInfo? = null): NetworkType {
            val networkAvailable = networkInfo?.isAvailable ?: false
            val networkConnected = networkInfo?.isConnected ?: false
            // A null NetworkInfo, including the default call obtain(), yields Null.
            return if (networkInfo == null) {
                Null
            } else {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE -> {
                        Mobile(networkAvailable, networkConnected)
                    }
                    ConnectivityManager.TYPE_WIFI -> {
                        Wifi(networkAvailable, networkConnected)
                    }
                    // Ethernet is reported as Wifi, so callers cannot tell the two apart.
                    ConnectivityManager.TYPE_ETHERNET -> {
                        Wifi(networkAvailable, networkConnected)
                    }
                    ConnectivityManager.TYPE_MOBILE_DUN -> {
                        Mobile(networkAvailable, networkConnected)
                    }
                    ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                        Mobile(networkAvailable, networkConnected)
                    }
                    ConnectivityManager.TYPE_MOBILE_MMS -> {
                        Mobile(networkAvailable, networkConnected)
                    }
                    ConnectivityManager.TYPE_MOBILE_SUPL -> {
                        Mobile(networkAvailable, networkConnected)
                    }
                    else -> {
                        // Any other connection type gives Null even when that network is
                        // connected.
                        Null
                    }
                }
            }
        }
    }

    /**
     * 移动网络
     */
    class Mobile(
        isAvailable: Boolean,
        isConnected: Boolean
    ) : NetworkType(if (isAvailable) "4g" else "", isAvailable, isConnected)

    /**
     * WIFI网络
     */
    class Wifi(
        isAvailable: Boolean,
        isConnected: Boolean
    ) : NetworkType(if (isAvailable) "wifi" else "", isAvailable, isConnected)

    /**
     * 空
     */
    object Null : NetworkType("", false, false)
}
