/*
 * Broadcast receiver that, on any received intent, reads the current network type and forwards it
 * to NetworkBusiness.refreshWifi.
 */
package com.zalnerex.launcher.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalnerex.launcher.data.util.NetworkUtil

class WifiReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            // 直接刷新网络状态
            NetworkBusiness.refreshWifi(NetworkUtil.getNetworkType(it))
        }
    }
}
