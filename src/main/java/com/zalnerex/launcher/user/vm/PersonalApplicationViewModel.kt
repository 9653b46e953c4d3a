/*
 * Builds the list of personal apps to show. It loads stored entries, keeps the installed ones with
 * their icons, and deletes stored entries whose apps are no longer installed. The mapping runs on
 * the IO dispatcher, and progress is hidden when the flow completes.
 */
package com.zalnerex.launcher.user.vm

import android.app.Application
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

class PersonalApplicationViewModel(
    application: Application
) : AbsAndroidViewModel(application) {

    /**
     * flowOf evaluates loadPersonalAppData when this flow is built, on the calling thread; only
     * the map step runs on the IO dispatcher.
     */
    fun loadPersonalAppList(): Flow<List<AppShortcut>> = flowOf(
        ModelFactory.getPersonalAppModel().loadPersonalAppData()
    ).map { personalAppDataList ->
        val needRemoveAppPackageNames: ArrayList<String> = arrayListOf() // 需要移除

        val personalAppList = arrayListOf<AppShortcut>()
        // A null data list gives an empty result and deletes nothing.
        personalAppDataList?.forEach { personalAppData ->
            val packageName = personalAppData.packageName
            val appShortcut = ApplicationManager.getAppShortcut(packageName)
            if (appShortcut.isInstalled) {
                appShortcut.setAppIcon(ApplicationManager.getAppIcon(packageName, ""))
                personalAppList.add(
                    appShortcut
                )
            } else {
                needRemoveAppPackageNames.add(packageName)
            }
        }

        // 删除不用显示的
        if (needRemoveAppPackageNames.isNotEmpty()) {
            // Pruning is a side effect of loading, so each collection removes uninstalled apps
            // from storage.
            ModelFactory.getPersonalAppModel().deletePersonalAppData(needRemoveAppPackageNames)
        }

        personalAppList
    }.flowOn(ThreadPlugins.getIoDispatcher()).onCompletion {
        hideProgress()
    }
}
