/*
 * Builds the app cards for the home grid. Three functions produce fixed cards for control, logout
 * and settings, each with a bundled logo bitmap. The control and logout cards carry the CONTROL
 * and LOGOUT ids, and the settings card carries SETTING only when it falls back to a placeholder.
 * The two createAppCard overloads wrap a given AppInfo, pick the span from the layout type and
 * load the installed icon by package name. The caller supplies the click handlers, which each card
 * stores as given.
 */
package com.zalnerex.launcher.home

import android.view.View
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.common.constants.AppLayoutType
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.platform.R

object HomeItemCreator {

    fun emptyView(spanSize: Int): HomeItem.EmptyView = HomeItem.EmptyView(spanSize)

    /**
     * Built from a blank AppInfo with canDoMore false, so the card is marked as not operable.
     */
    fun appControlAppCard(onClick: (View, HomeItem.AppCard, AppProgressHandler.UpdateDetail) -> Unit): HomeItem.AppCard {
        return HomeItem.AppCard(
            AppInfo().apply {
                id = HomeItem.AppCard.CONTROL
                appName = "学生应用管控"
            }, canDoMore = false,
            appIcon = ApplicationManager.makeLogoBitmap(R.mipmap.logo_guankong), onClick = onClick
        )
    }

    fun logoutAppCard(onClick: (View, HomeItem.AppCard, AppProgressHandler.UpdateDetail) -> Unit): HomeItem.AppCard {
        return HomeItem.AppCard(
            AppInfo().apply {
                id = HomeItem.AppCard.LOGOUT
                appName = "注销"
            },
            canDoMore = false,
            appIcon = ApplicationManager.makeLogoBitmap(R.drawable.logo_zhuxiao),
            onClick = onClick
        )
    }

    fun settingsAppCard(onClick: (View, HomeItem.AppCard, AppProgressHandler.UpdateDetail) -> Unit): HomeItem.AppCard {
        // When the settings package is found, its AppInfo is used and canDoMore is true. Otherwise
        // a placeholder with the SETTING id is used and canDoMore is false. In both cases the card
        // shows the bundled logo.
        val appInfo = ModelFactory.appModel.getUseAppInfo("com.zalnerex.settings")
        return HomeItem.AppCard(
            appInfo ?: AppInfo().apply {
                id = HomeItem.AppCard.SETTING
                appName = "设置"
            },
            appIcon = ApplicationManager.makeLogoBitmap(R.mipmap.logo_settings),
            canDoMore = appInfo != null,
            onClick = onClick
        )
    }

    fun createAppCard(
        app: AppInfo,
        appLayoutType: AppLayoutType,
        onClick: (View, HomeItem.AppCard, AppProgressHandler.UpdateDetail) -> Unit,
        onLongClick: (HomeItem.AppCard) -> Unit,
    ): HomeItem.AppCard {
        return HomeItem.AppCard(
            app,
            when (appLayoutType) {
                // Default and NegativeScreen take showDisplaySize, while General, Personal and any
                // other layout take layoutAppDisplaySize. AppCard then clamps the chosen span to
                // at least 1.
                AppLayoutType.Default -> app.showDisplaySize
                AppLayoutType.NegativeScreen -> app.showDisplaySize
                AppLayoutType.General -> app.layoutAppDisplaySize
                AppLayoutType.Personal -> app.layoutAppDisplaySize
                else -> app.layoutAppDisplaySize
            },
            appIcon = ApplicationManager.getAppIcon(app.packageName),
            iconUrl = app.showBeautifyIcon,
            onClick = onClick,
            onLongClick = onLongClick
        )
    }

    /**
     * Same as the overload above except for the icon URL, which depends on isSchoolMode.
     */
    fun createAppCard(
        app: AppInfo,
        appLayoutType: AppLayoutType,
        isSchoolMode: Boolean,
        onClick: (View, HomeItem.AppCard, AppProgressHandler.UpdateDetail) -> Unit,
        onLongClick: (HomeItem.AppCard) -> Unit,
    ): HomeItem.AppCard {
        return HomeItem.AppCard(
            app,
            when (appLayoutType) {
                AppLayoutType.Default -> app.showDisplaySize
                AppLayoutType.NegativeScreen -> app.showDisplaySize
                AppLayoutType.General -> app.layoutAppDisplaySize
                AppLayoutType.Personal -> app.layoutAppDisplaySize
                else -> app.layoutAppDisplaySize
            },
            appIcon = ApplicationManager.getAppIcon(app.packageName),
            iconUrl = if (isSchoolMode) {
                // School mode shows campusIcon; otherwise the card uses showBeautifyIcon, as in
                // the overload above.
                app.campusIcon
            } else {
                app.showBeautifyIcon
            },
            onClick = onClick,
            onLongClick = onLongClick
        )
    }
}
