/*
 * Checks app updates again once the network is back, but only when a restore was flagged as
 * pending.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.component.MyLog

fun restoreAppUpdateOnNetwork(viewModel: HomeViewModel, networkType: NetworkType) {
    // compareAndSet reads and clears the flag in one step, so it takes a new true before another
    // check can start.
    if (networkType.isEnable && viewModel.needRestoreAppUpdate.compareAndSet(true, false)) {
        MyLog.i("[Lc]::App", "已重新联网，自动检查更新平台")
        // Any waiting restore job is cancelled and cleared before the check runs directly.
        viewModel.restoreAppUpdateJob?.cancel()
        viewModel.restoreAppUpdateJob = null
        viewModel.checkAppUpdate()
    }
}
