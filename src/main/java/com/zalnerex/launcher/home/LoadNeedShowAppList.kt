/*
 * Fetches the list of apps to show from the app model, which may be null.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.model.ModelFactory

fun loadNeedShowAppList(): List<AppInfo>? {
    return ModelFactory.getAppModel().getNeedShowAppList()
}
