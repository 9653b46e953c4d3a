/*
 * Decides what a tap on an app card does from its update state: launch the app, pause its
 * download, or start the download again.
 */
package com.zalnerex.launcher.home

import android.view.View
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.util.StartSpecialPackageNameUtils
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.data.util.ApplicationUtil

fun handleAppClick(
    viewModel: HomeViewModel,
    updateDetail: AppProgressHandler.UpdateDetail,
    appInfo: HomeItem.AppCard,
    view: View,
) {
    // The branches are checked in order, so the first state that holds wins, and if none holds the
    // tap does nothing.
    when {
        updateDetail.canStartApp() -> {
            // An app that is not installed, has no download URL and is not a special package cannot be started
            if (ApplicationUtil.isAppInstalled(appInfo.packageName).not() && appInfo.downloadUrl.isNullOrEmpty()
                && StartSpecialPackageNameUtils.isXhSpecialPackageName(appInfo.packageName).not()
            ) {
                CustomToast.showToast("未获取到${appInfo.appName}下载信息!")
                // After the toast, the method returns so startApp is never reached.
                return
            }
            viewModel.startApp(view.context, appInfo)
        }

        updateDetail.canPause() -> {
            // Each action wraps the card's appInfo in a new AppUpdateTask rather than reusing one.
            viewModel.appUpdateModel.stopDownloadApp(AppUpdateTask(appInfo.appInfo))
        }

        updateDetail.needReUpdate() -> {
            // The true flag here is also what resumeInstall passes when it restarts paused tasks.
            viewModel.appUpdateModel.downloadApp(AppUpdateTask(appInfo.appInfo), true)
        }
    }
}
