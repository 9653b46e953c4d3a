/*
 * Checks storage space, deletes leftover config files and syncs stored app install records with
 * the version codes of ordinary apps, reading each record through ModelFactory.appModel and
 * writing changed ones back in one batch.
 */
package com.zalnerex.launcher.data.util

import android.content.Context
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.platform.file.FileManager
import com.zaze.utils.FileUtil

object CheckDataUtil {

    @JvmStatic
    fun checkSdcardIsFull(): Boolean {
        // Uses the application instance as the Context, so callers need none.
        return FileManager.checkSdcardIsFull(XhApplication.getInstance() as Context)
    }

    @JvmStatic
    fun checkSdcardIsFull(minSpaceBlock: () -> Long): Boolean {
        // The lambda runs once per call and supplies the minimum space.
        return FileManager.checkSdcardIsFull(minSpaceBlock.invoke())
    }

    /**
     * 清除已废弃数据
     */
    @JvmStatic
    fun clearDeprecatedData() {
        FileUtil.deleteFile(FilePath.CONFIG_DIR + "/provider.ini")
        FileUtil.deleteFileByCmd(FilePath.CONFIG_DIR + "/launcher*.ini")
    }

    @JvmStatic
    fun checkAppStatus() {
        val appList = mutableListOf<AppInstalledStatus>()
        ApplicationManager.getOrdinaryAppPkg().forEach { ordinaryApp: AppShortcut ->
            ModelFactory.appModel.getAppInstalledStatus(ordinaryApp.packageName).apply {
                // Only a mismatch counts: recorded 5 and shortcut 6 gives oldVersionCode 5 and
                // versionCode 6, and the record joins the batch.
                if (ordinaryApp.versionCode != this.versionCode) {
                    oldVersionCode = this.versionCode
                    this.versionCode = ordinaryApp.versionCode

                    // Types 0 and 3 become 1, and every other type is kept.
                    if (type == 0 || type == 3) {
                        type = 1
                    }

                    appList.add(this)
                }
            }
        }

        // No write happens when every version already matched.
        if (appList.isNotEmpty()) {
            ModelFactory.appModel.updateAppInstalledStatus(appList, 1)
        }
    }

    @JvmStatic
    fun checkSettingStatus() {

    }
}
