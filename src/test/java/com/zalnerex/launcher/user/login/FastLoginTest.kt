package com.zalnerex.launcher.user.login

import android.content.Intent
import android.widget.TextView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.ShadowMMKV
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.login.ui.impl.OutLoginActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** An app's "log in again" screen (OutLoginActivity) with the credentials kept on the device logs in at one press. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class FastLoginTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    @Test
    fun fastLoginUsesTheKeptCredentials() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        // What an earlier login kept on the device.
        AccountRepository().apply {
            saveLatelyAccount(Account().apply { userId = 1111; userName = "冯十一"; schoolName = "二中" })
            saveLatelyAccountName(1, "fengshiyi")
            saveLatelyPassword(1, "Zt8#qw92Lm")
        }
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("POST", "/api/v2/platform/login", 200,
                """{"userId":1111,"userName":"冯十一","userType":1,"activated":true,"agreementSigned":true,"completedStatus":1}""")
            UserScreens.line(app, backEnd)
            // Another app starts the screen by its name, which Android allows only for an exported activity.
            val intent = Intent().setClassName(app.packageName, OutLoginActivity::class.java.name).putExtra("key_PACKAGE_NAME", "com.example.reader")
            assertTrue(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.exported)
            val outLogin = Robolectric.buildActivity(OutLoginActivity::class.java, intent).setup().get()
            val user = { outLogin.findViewById<TextView>(R.id.fast_login_username_tv) }
            UserScreens.waitFor { user() != null }
            assertEquals("冯十一", user().text.toString())

            UserScreens.pause()
            outLogin.findViewById<android.view.View>(R.id.fast_login_btn).performClick()
            UserScreens.waitFor { outLogin.isFinishing }

            val sent = JSONObject(backEnd.requests().first { it.path == "/api/v2/platform/login" }.body.readUtf8())
            assertEquals("fengshiyi", sent.getString("userName"))
            assertTrue(outLogin.isFinishing)
        }
    }

}
