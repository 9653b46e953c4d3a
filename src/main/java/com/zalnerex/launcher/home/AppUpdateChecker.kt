/*
 * Runs an update of all apps through appUpdateModel.updateAllApps, with one callback for progress,
 * one for completion and one for failure. The "checkAppUpdate" trace section opened beforehand is
 * closed in both the completion and the failure callback.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.service.ServiceStatus
import kotlinx.coroutines.CoroutineScope

class AppUpdateChecker(private val model: HomeViewModel, private val status: ServiceStatus) {

    suspend operator fun invoke(scope: CoroutineScope) {
        MyLog.i("[Lc]::", "正在检查应用更新状态...")
        TraceHelper.beginSection("checkAppUpdate")
        // Only the message text reaches model.progress, and the percent value is ignored.
        ModelFactory.appUpdateModel.updateAllApps({ percent, message ->
            model.progress set message
        }, {
            model.stopRestoreUpdateSelfMonitor()
            model.hideProgress()
            TraceHelper.endSection("checkAppUpdate")
        }, { task, errorMsg, packageName ->
            TraceHelper.endSection("checkAppUpdate")
            model.onZTYOrMDMUpdateError(task, errorMsg, packageName)
            model.hideProgress()
            // Only a failure of the client's own package or of the MDM package restarts the
            // self-update monitor; failures of other packages are just reported.
            if (ClientConfig.packageName == packageName || ClientConfig.mdmPackageName == packageName) {
                MyLog.i("[Lc]::App", "平台更新失败: $packageName -> $status")
                model.startRestoreUpdateSelfMonitor()
            }
        })
    }
}
