/*
 * Supplies the launcher's home setup: one default-layout page with lazily built top, content,
 * background and indicator views, the theme styles and the second-floor page. Whether the slide
 * guide shows is kept in LauncherSPUtil under one key. Remote data passes through three stages:
 * ViewPageRemoteDataSource gives a response flow, DesktopConfigFlow parses it, and StudyDeskBgFlow
 * turns the study desktop config into a downloaded image path, with each stage moved onto
 * ThreadPlugins.requestDispatcher.
 */
package com.zalnerex.launcher.data

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.zalnerex.launcher.common.constants.AppLayoutType
import com.zalnerex.launcher.common.constants.Desktop
import com.zalnerex.launcher.common.data.entity.DesktopConfig
import com.zalnerex.launcher.common.data.entity.HomePage
import com.zalnerex.launcher.common.data.entity.PageTheme
import com.zalnerex.launcher.common.model.ViewPageModel
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.home.HomeBackgroundFragment
import com.zalnerex.launcher.home.HomePagerFragment
import com.zalnerex.launcher.home.HomeTopFragment
import com.zalnerex.launcher.home.StudyDeskFragment
import com.zalnerex.launcher.platform.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class ViewPageModelImpl : ViewPageModel {
    /**
     * One remote source per model, shared by every desktop config request it makes.
     */
    private val remoteDataSource: ViewPageRemoteDataSource = ViewPageRemoteDataSource()

    /**
     * controlMode is not read; each call returns the same single page whose lambdas build new
     * fragments per position.
     */
    override fun getHomePage(controlMode: ControlMode?): List<HomePage> {
        return listOf(
            HomePage(
                AppLayoutType.Default,
                top = { position -> HomeTopFragment() },
                content = { position -> HomePagerFragment.newInstance(position) },
                background = { position -> HomeBackgroundFragment() },
                indicator = { context ->
                    createIndicator(context, AppLayoutType.Default)
                }
            )
        )
    }

    private fun createIndicator(context: Context, appLayoutType: AppLayoutType): View {
        val tabLayout = View.inflate(context, R.layout.home_tab_layout, null) as TabLayout
        // With no selection line and clicks disabled, the tab layout serves only as a display
        // indicator.
        tabLayout.setSelectedTabIndicator(null)
        tabLayout.isClickable = false
        tabLayout.tag = "tabLayout_${appLayoutType.type}"
        MyLog.i("[Lc]::", "add ${tabLayout.tag},  $tabLayout")
        return tabLayout
    }

    override suspend fun checkAppLaunch(packageName: String, appName: String): Flow<Boolean> {
        // Every app launch is allowed; the flow emits true once and completes.
        return flowOf(true)
    }

    override fun getPageTheme(): PageTheme {
        return PageTheme(
            R.style.CustomTheme_Light,
            R.style.CustomTheme_Dark,
            R.style.UserCenterTheme,
            R.style.UserLoginTheme,
            R.style.CustomTheme_Light
        )
    }

    override fun isNeedSecondFloorSlideGuide(): Boolean {
        // Reads true until updateSecondFloorSlideGuideStatus stores a value under the same key.
        return LauncherSPUtil.get("is_need_second_floor_slide_guide", true)
    }

    override fun updateSecondFloorSlideGuideStatus(isNeed: Boolean) {
        LauncherSPUtil.put("is_need_second_floor_slide_guide", isNeed)
    }

    override fun getSecondFloor(): Fragment {
        return StudyDeskFragment()
    }

    override fun requestDesktopConfig(desktop: Desktop): Flow<DesktopConfig?> {
        return DesktopConfigFlow(remoteDataSource.requestDesktopConfig(desktop.config))
            .flowOn(ThreadPlugins.requestDispatcher)
    }

    override fun requestStudyDeskBg(): Flow<String?> {
        // The outer flowOn covers StudyDeskBgFlow too, so the blocking image download also runs on
        // the request dispatcher, not the collector's context.
        return StudyDeskBgFlow(requestDesktopConfig(Desktop.StudyDesktop())).flowOn(
            ThreadPlugins.requestDispatcher
        )
    }

    override suspend fun showTrafficDialog(
        message: CharSequence,
        onClickListener: View.OnClickListener
    ) {
    }
}
