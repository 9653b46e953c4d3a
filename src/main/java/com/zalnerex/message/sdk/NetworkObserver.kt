/*
 * Registers at most one network listener per process and forwards connectivity changes to
 * PushCore.onNetworkChange. observe uses a Wi-Fi receiver below API 21 and a ConnectivityManager
 * callback otherwise, and the atomic flag keeps repeated calls from registering twice. The
 * callback only forwards events; PushCore drops them until it has been initialized.
 */
package com.zalnerex.message.sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import com.zalnerex.message.sdk.receiver.PushWifiReceiver
import com.zalnerex.message.utils.PnLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 网络状态观察器
 * @Description: 观察网络变化
 */
object NetworkObserver {
    private val isObserving = AtomicBoolean(false)

    /**
     * 观察网络变化
     * @param context
     * @return 是否能够订阅监听
     */
    fun observe(context: Context): Boolean {
        // Only the first caller wins the flag; later calls skip registration and return the
        // current flag, which is true while observing.
        if (isObserving.compareAndSet(false, true)) {
            if (Build.VERSION.SDK_INT < 21) {
                PushWifiReceiver().register(context)
                return true
            }
            val permissionGranted =
                context.checkPermission(Manifest.permission.CHANGE_NETWORK_STATE,
                    android.os.Process.myPid(),
                    android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
            if (permissionGranted) {
                val cm =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                // The empty NetworkRequest.Builder request uses default capabilities; if the
                // service lookup returns null, no callback is registered.
                cm?.requestNetwork(NetworkRequest.Builder().build(), PushNetworkCallback())
                return true
            } else {
                PnLog.w(PushConstants.TAG, "not granted  either of these permissions: ${Manifest.permission.CHANGE_NETWORK_STATE}")
                // Clearing the flag lets a later observe call retry once the permission is
                // granted; this call then returns false.
                isObserving.set(false)
            }
        }
        return isObserving.get()
    }


    private class PushNetworkCallback : NetworkCallback() {
        private var latelyNetwork: Network? = null
        override fun onAvailable(network:  Network) {
            super.onAvailable(network)
            latelyNetwork = network
            PushCore.onNetworkChange(true)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            PushCore.onNetworkChange(false)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            latelyNetwork = null
            PushCore.onNetworkChange(false)
        }

    }
}
