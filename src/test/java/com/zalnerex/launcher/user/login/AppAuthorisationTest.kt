package com.zalnerex.launcher.user.login

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.ShadowMMKV
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.launcher.user.login.ui.impl.OutLoginActivity
import com.zaze.utils.EncryptionUtil
import com.zalnerex.provider.core.db.CPVDUserData
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/**
 * Another app asks the platform for its user (AgentActivity), and an app's "log in again"
 * screen (OutLoginActivity) logs in with the form when no credentials are kept (FastLoginTest: kept ones).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class AppAuthorisationTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    private fun authorise(): Activity {
        val intent = Intent().setClassName("com.xh.zhitongyuntch", AgentActivity::class.java.name)
            .putExtra("appId", "app-1").putExtra("appSecret", "secret-1")
        val agent = Robolectric.buildActivity(AgentActivity::class.java, intent).setup().get()
        agent.findViewById<android.view.View>(R.id.agent_login_btn).performClick()
        return agent
    }

    @Test
    fun loggedInUserIsHandedToTheAskingApp() {
        UserScreens.program()
        // What a login publishes to the device's shared provider.
        LoginUtil.afterLogin(Account().apply { userId = 9009; userName = "吴九"; schoolName = "一中" })

        val agent = authorise()

        assertTrue(agent.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(agent).resultCode)
        val response = JSONObject(shadowOf(agent).resultIntent.getStringExtra(AgentActivity.KEY_RESPONSE)!!)
        assertEquals(200, response.getInt("ret"))
        assertEquals(EncryptionUtil.getMD5("9009"), response.getString("openid"))
    }

    @Test
    fun withNoUserTheAskingAppIsRefused() {
        UserScreens.program()
        // The provider client keeps its copy across tests in this JVM; this device's provider holds no user.
        CPVDUserData.clearCache(CPVDUserData.getKey())
        val agent = authorise()

        assertEquals(Activity.RESULT_CANCELED, shadowOf(agent).resultCode)
        assertEquals(-1000, shadowOf(agent).resultIntent.getIntExtra(AgentActivity.KEY_ERROR_CODE, 0))
    }

    @Test
    fun reLoginFormKeepsWhatWasTypedAcrossAPause() {
        val app = UserScreens.program()
        val intent = Intent(app, OutLoginActivity::class.java).putExtra("key_PACKAGE_NAME", "com.example.reader")
        val controller = Robolectric.buildActivity(OutLoginActivity::class.java, intent).setup()
        val outLogin = controller.get()
        UserScreens.waitFor { outLogin.findViewById<EditText>(R.id.re_login_username_et) != null }

        outLogin.findViewById<EditText>(R.id.re_login_username_et).setText("ZhengShi")
        controller.pause().resume()
        UserScreens.pause()
        assertEquals("ZhengShi", outLogin.findViewById<EditText>(R.id.re_login_username_et).text.toString())
    }

    @Test
    fun reLoginFormLogsInForTheApp() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("POST", "/api/v2/platform/login", 200,
                """{"userId":1010,"userName":"郑十","userType":1,"activated":true,"agreementSigned":true,"completedStatus":1}""")
            UserScreens.line(app, backEnd)
            val intent = Intent(app, OutLoginActivity::class.java).putExtra("key_PACKAGE_NAME", "com.example.reader")
            val outLogin = Robolectric.buildActivity(OutLoginActivity::class.java, intent).setup().get()
            UserScreens.waitFor { outLogin.findViewById<EditText>(R.id.re_login_username_et) != null }

            outLogin.findViewById<EditText>(R.id.re_login_username_et).setText("ZhengShi")
            outLogin.findViewById<EditText>(R.id.re_login_password_et).setText("Zt8#qw92Lm")
            UserScreens.pause()
            outLogin.findViewById<android.view.View>(R.id.re_login_btn).performClick()
            UserScreens.waitFor { outLogin.isFinishing }

            val sent = JSONObject(backEnd.requests().first { it.path == "/api/v2/platform/login" }.body.readUtf8())
            assertEquals("zhengshi", sent.getString("userName"))
            assertEquals("登录成功!", ShadowToast.getTextOfLatestToast())
            assertTrue(outLogin.isFinishing)
        }
    }
}
