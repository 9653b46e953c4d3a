/*
 * Backs the network login screen by exposing NetworkUtil's shared state as a flow; once
 * checkConnect is called, it keeps refreshing that state and schedules the end of the screen.
 */
package com.zalnerex.launcher.network

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.app.SpecialApp
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class NetworkAuthViewModel(application: Application): AbsAndroidViewModel(application) {
    val networkType: Flow<NetworkType> = NetworkUtil.networkType
    fun checkConnect() {
        // poll the connection state every second
        viewModelScope.launch(ThreadPlugins.getRequestDispatcher()) {
            while (true) {
                val newNetworkType = NetworkUtil.checkConnect()
                // Each result is written into the shared state, which is what the activity's
                // collector reacts to.
                NetworkUtil.updateNetworkType(newNetworkType, true)
                delay(1000L)
            }
        }
        // give up after one minute
        viewModelScope.launch {
            delay(60000L)
            // Both coroutines run in viewModelScope, so they stop when the view model is cleared.
            action(finish)
        }
    }

    fun openWifi() {
        SpecialApp.startConnectWifi(getApplication<Application>(), {
            // showProgress and hideProgress are handed over as callbacks, so startConnectWifi
            // decides when the progress indicator appears and goes away.
            showProgress(it)
        }, {
            hideProgress()
        })
    }
}
