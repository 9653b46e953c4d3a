package com.zalnerex.launcher.home

import android.view.View
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Refreshes the network state each time the launcher comes back on top, so the top bar shows the
 * current network.
 */
object NetworkTopHelper {
    fun setTopState(topView: View, scope: CoroutineScope, isTop: Boolean) {
        if (!isTop) {
            return
        }
        val context = topView.context.applicationContext
        scope.launch(ThreadPlugins.ioDispatcher) {
            NetworkUtil.refreshNetwork(context, true)
        }
    }
}
