/*
 * Declares desktop page data: home pages for an optional ControlMode, and desktop config and study
 * desk background requests as Flows. It also covers a per-app launch check, a traffic dialog, the
 * second-floor slide guide flag, the second-floor Fragment and the page theme.
 */
package com.zalnerex.launcher.common.model

import android.view.View
import androidx.fragment.app.Fragment
import com.zalnerex.launcher.common.constants.Desktop
import com.zalnerex.launcher.common.data.entity.DesktopConfig
import com.zalnerex.launcher.common.data.entity.HomePage
import com.zalnerex.launcher.common.data.entity.PageTheme
import com.zalnerex.launcher.db.room.entities.ControlMode
import kotlinx.coroutines.flow.Flow

interface ViewPageModel {

    fun getHomePage(controlMode: ControlMode? = null): List<HomePage>

    suspend fun checkAppLaunch(packageName: String, appName: String): Flow<Boolean>

    fun requestDesktopConfig(desktop: Desktop): Flow<DesktopConfig?>

    fun requestStudyDeskBg(): Flow<String?>

    suspend fun showTrafficDialog(message: CharSequence, onClickListener: View.OnClickListener): Unit?

    fun isNeedSecondFloorSlideGuide(): Boolean

    fun updateSecondFloorSlideGuideStatus(isNeed: Boolean)

    /**
     * 二楼
     */
    fun getSecondFloor(): Fragment?

    /**
     * 获取页面主题
     */
    fun getPageTheme(): PageTheme
}
