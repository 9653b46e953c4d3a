package com.zalnerex.launcher.user

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.model.ModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import androidx.appcompat.widget.Toolbar
import com.zalnerex.launcher.common.data.entity.AppInfo

/**
 * Personal apps ("/user/appNewView"): the personal tab starts empty; "add" lists the
 * installed launchable apps, and switching one on saves it as a personal app; its help opens and
 * closes. The older list ("/user/app") shows the platform's apps, installed ones as usable.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PersonalAppsTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    @Test
    fun installedAppAddedToPersonalApps() {
        val app = UserScreens.program()
        UserScreens.loggedIn(5005)
        val pkg = "com.example.notes"
        UserScreens.installLaunchable(app, PackageInfo().apply {
            packageName = pkg
            versionName = "1.2"
            applicationInfo = ApplicationInfo().apply { packageName = pkg; enabled = true; sourceDir = "/data/app/notes.apk" }
        })

        val apps = UserScreens.open(app, "/user/appNewView", ApplicationNewActivity::class.java)
        UserScreens.pause()
        apps.findViewById<View>(R.id.llPersonalApp).performClick()
        UserScreens.waitFor { apps.findViewById<View>(R.id.llEmptyView)?.isShown == true }
        assertTrue(UserScreens.texts(apps.window.decorView).containsAll(listOf(app.getString(R.string.user_add_app), app.getString(R.string.user_personal_app_help))))

        UserScreens.pause()
        apps.findViewById<View>(R.id.tvAddApp).performClick()
        val edit = Robolectric.buildActivity(EditPersonalApplicationAct::class.java, shadowOf(apps).nextStartedActivity).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.rlEditApplication)
        UserScreens.waitFor { list.childCount > 0 }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { UserScreens.texts(it).contains(pkg) }
        val switch = row.findViewById<ImageView>(R.id.ivSwitchAppStatus)
        assertEquals(false, switch.isSelected)

        UserScreens.pause()
        switch.performClick()
        UserScreens.waitFor { ModelFactory.getPersonalAppModel().loadPersonalAppData(pkg) != null }
        assertEquals(pkg, ModelFactory.getPersonalAppModel().loadPersonalAppData(pkg)!!.packageName)
        UserScreens.waitFor { (0 until list.childCount).any { list.getChildAt(it).findViewById<ImageView>(R.id.ivSwitchAppStatus).isSelected } }
        assertTrue((0 until list.childCount).any { list.getChildAt(it).findViewById<ImageView>(R.id.ivSwitchAppStatus).isSelected })
    }

    @Test
    fun olderListShowsPlatformAppsAndHelpOpens() {
        val app = UserScreens.program()
        UserScreens.loggedIn(5006)
        val pkg = "com.example.reader"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = "3.0"
            applicationInfo = ApplicationInfo().apply { packageName = pkg; enabled = true; sourceDir = "/data/app/reader.apk" }
        })
        ModelFactory.getAppModel().saveAppList(listOf(
            AppInfo().apply { packageName = pkg; appName = "阅读"; versionName = "3.0"; versionCode = 30 },
            AppInfo().apply { packageName = "com.example.absent"; appName = "作业"; versionName = "1.1"; versionCode = 11 }
        ))

        val older = UserScreens.open(app, "/user/app", ApplicationActivity::class.java)
        val list = older.findViewById<RecyclerView>(R.id.application_rv)
        UserScreens.waitFor { list.childCount == 2 }
        val rows = (0 until 2).map { UserScreens.texts(list.getChildAt(it)) }
        assertTrue(rows.any { it.contains("可用") })
        assertTrue(rows.any { it.containsAll(listOf("作业", "不可用", "版本号:1.1(11)")) })

        val apps = UserScreens.open(app, "/user/appNewView", ApplicationNewActivity::class.java)
        UserScreens.pause()
        apps.findViewById<View>(R.id.ivUseHelp).performClick()
        val help = Robolectric.buildActivity(PersonalApplicationHelpAct::class.java, shadowOf(apps).nextStartedActivity).setup().get()
        assertTrue(UserScreens.texts(help.window.decorView).isNotEmpty())
        val toolbar = help.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        assertTrue(help.isFinishing)
    }
}
