package com.zalnerex.launcher.data.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.network.NetworkType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.HttpURLConnection
import java.net.NetworkInterface
import java.net.URL

/**
 * The device's network state, read from the system and kept as a flow for the screens.
 */
object NetworkUtil {

    private val _networkType = MutableStateFlow<NetworkType>(NetworkType.Null)

    @get:JvmName("networkTypeFlow")
    val networkType: StateFlow<NetworkType>
        get() = _networkType

    fun getNetworkType(): StateFlow<NetworkType> = _networkType

    /** The current network as the system reports it. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): NetworkType {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return NetworkType.obtain(cm?.activeNetworkInfo)
    }

    /** Publishes a new network type; with force the flow's collectors get it even when equal. */
    @JvmStatic
    fun updateNetworkType(networkType: NetworkType, force: Boolean = false) {
        if (force || !_networkType.value.isSameNetworkType(networkType) || _networkType.value.authState != networkType.authState) {
            _networkType.value = if (_networkType.value === networkType) networkType.copy().also { it.authState = networkType.authState } else networkType
        }
    }

    @JvmStatic
    fun refreshNetwork(context: Context, force: Boolean = false) {
        updateNetworkType(getNetworkType(context), force)
    }

    /**
     * The current network, with authState telling whether the platform answers without a portal
     * redirecting the request.
     */
    @JvmStatic
    fun checkConnect(): NetworkType {
        val type = getNetworkType(BaseApplication.getInstance())
        if (type.isEnable) {
            type.authState = try {
                val url = Configuration.httpUrlArray.firstOrNull() ?: return type
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.connectTimeout = 3000
                    connection.readTimeout = 3000
                    connection.instanceFollowRedirects = false
                    val code = connection.responseCode
                    code in 200..399 && (code < 300 || connection.getHeaderField("Location")?.startsWith(url) == true)
                } finally {
                    connection.disconnect()
                }
            } catch (e: Throwable) {
                false
            }
        }
        return type
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getConnectionInfo(context: Context): WifiInfo? {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wm?.connectionInfo
    }

    /** The Wi-Fi MAC address: the one the supplier gives (the MDM), else the wlan0 interface's. */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getWLANMacAddress(supplier: () -> String?): String? {
        val mac = try {
            supplier()
        } catch (e: Throwable) {
            null
        }
        if (!mac.isNullOrEmpty()) {
            return mac
        }
        return try {
            NetworkInterface.getByName("wlan0")?.hardwareAddress?.joinToString(":") { String.format("%02X", it) }
        } catch (e: Throwable) {
            null
        }
    }
}
