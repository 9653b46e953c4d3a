package com.zalnerex.launcher.user.login

import android.widget.EditText
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.ShadowMMKV
import org.robolectric.annotation.Config
import com.zalnerex.launcher.user.UserScreens
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 1, log in ("/user/login") from the program's start: the account form's request reaches the
 * platform, its answer is parsed into the session, and the after-login gate opens home.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class LoginTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    @Test
    fun accountLoginReachesThePlatformAndOpensHome() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        RestBackEnd().start().use { backEnd ->
            backEnd.answer(
                "POST", "/api/v2/platform/login", 200,
                """{"userId":4004,"userName":"李四","userType":1,"schoolId":7,"activated":true,
                   "agreementSigned":true,"completedStatus":1,"accessToken":"tk-4004","isEnabledPermissions":[]}"""
            )
            backEnd.answer("GET", "/api/v1/admin/platform/getSignInStatus", 200, """{"deviceStatus":1,"signInStatus":1}""")
            UserScreens.line(app, backEnd)
            val login = LoginScreens.startToLogin(app)
            UserScreens.waitFor { login.findViewById<EditText>(R.id.loginAccountEdt) != null }

            login.findViewById<EditText>(R.id.loginAccountEdt).setText("LiSi")
            login.findViewById<EditText>(R.id.loginPasswordEdt).setText("Zt8#qw92Lm")
            UserScreens.pause()
            login.findViewById<android.view.View>(R.id.loginByAccountBtn).performClick()
            var next: android.content.Intent? = null
            UserScreens.waitFor { next = LoginScreens.nextStarted(app, login); next != null }

            val sent = backEnd.requests().first { it.path == "/api/v2/platform/login" }
            assertEquals("lisi", JSONObject(sent.body.readUtf8()).getString("userName"))
            assertEquals(4004L, SessionData.getUserId())
            assertEquals("com.zalnerex.launcher.home.HomeActivity", next?.component?.className)
        }
    }
}
