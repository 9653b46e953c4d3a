/*
 * Function object that returns ModelFactory.appModel.apps, the shared app-list StateFlow, read
 * again on every call.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.model.ModelFactory
import kotlinx.coroutines.flow.StateFlow

object AppListProvider : () -> StateFlow<List<AppInfo>> {
    override fun invoke() = ModelFactory.appModel.apps
}
