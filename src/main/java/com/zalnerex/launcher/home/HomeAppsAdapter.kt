package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.constants.AppLayoutType
import com.zalnerex.launcher.common.data.entity.AppInfo

/**
 * The desktop's app list as cards; taps and long presses go to the home view model.
 */
class HomeAppsAdapter(private val model: HomeViewModel) : HomeAdapter(null) {
    fun submitList(apps: List<AppInfo>) {
        setDataList(apps.map {
            HomeItemCreator.createAppCard(it, AppLayoutType.Default, AppCardClickHandler(model), AppCardLongClickHandler(model))
        }, false)
        notifyDataSetChanged()
    }
}
