package com.zalnerex.launcher.home

import com.zalnerex.launcher.LauncherStartTest
import android.app.Application
import android.content.ComponentName
import android.os.IBinder
import com.zalnerex.launcher.BuildConfig
import com.zalnerex.mdmservice.MdmStandInService
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import android.os.Looper
import android.widget.TextView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.platform.R
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.UserScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeActivityTest {
    private val backEnd = RestBackEnd()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The device's MDM service answers the program's binding (as in LauncherStartTest).
        LauncherStartTest.deviceWithMdmService()
        app // the program's Application starts now, with the stand-in in place
        backEnd.start()
        NetworkLineConfig.updateCustomLauncherUrl(backEnd.url())
        NetworkLineConfig.updateCustomMicroUrl(backEnd.url())
    }

    @After
    fun tearDown() {
        backEnd.close()
    }

    private fun idle() {
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    /** What the login leaves behind: the student's account in the account model. */
    private fun loggedIn() {
        ModelFactory.getAccountModel().saveLatelyAccount(Account().apply {
            userId = 1001L
            userType = 1
            userName = "小明"
            schoolId = 7
            schoolName = "实验小学"
            platformEdition = "学生版"
            accessToken = "token-1"
            refreshToken = "refresh-1"
        })
    }

    @Test
    fun homeRouteShowsTheDesktopWithADayWord() {
        loggedIn()
        ZRouter.build("/app/home").navigate()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        idle()
        val words = activity.findViewById<TextView>(R.id.day_words).text.toString()
        assertTrue(words, app.resources.getStringArray(R.array.day_words).contains(words))
        // the words and the student on the top bar stand apart on the desktop
        assertTrue(UserScreens.texts(activity.window.decorView).containsAll(listOf(words, "小明  实验小学")))
    }
}
