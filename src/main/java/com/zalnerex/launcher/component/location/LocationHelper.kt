package com.zalnerex.launcher.component.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.component.MyLog

/**
 * Keeps the device's last network location (for the box and telemetry reports).
 */
object LocationHelper {
    private const val TAG = "[Lc]::Location"

    @Volatile
    private var currentLocation: Location? = null

    private var listener: NetLocationListener? = null

    private val locationManager: LocationManager?
        get() = BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /** Listens to the network provider (at most once a minute, every 100 m); needs the location permission. */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun start() {
        if (listener != null) return
        val manager = locationManager ?: return
        try {
            if (!manager.allProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                MyLog.i(TAG, "无网络定位")
                return
            }
            currentLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            val l = NetLocationListener(object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    currentLocation = location
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                override fun onProviderEnabled(provider: String) {}

                override fun onProviderDisabled(provider: String) {}
            })
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000L, 100f, l, Looper.getMainLooper())
            listener = l
        } catch (e: Throwable) {
            MyLog.w(TAG, "定位失败", e)
        }
    }

    @JvmStatic
    fun stop() {
        val l = listener ?: return
        listener = null
        try {
            locationManager?.removeUpdates(l)
        } catch (e: Throwable) {
            MyLog.w(TAG, "停止定位失败", e)
        }
    }

    @JvmStatic
    fun getCurrentLocation(): Location? = currentLocation
}
