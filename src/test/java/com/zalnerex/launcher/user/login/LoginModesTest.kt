package com.zalnerex.launcher.user.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.oauth.EduOauth
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.data.entity.SignatureInfo
import com.zalnerex.launcher.data.util.PasswordEncryptor
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.ShadowMMKV
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.data.SignatureRepository
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Other ways to log in: SMS code, offline against the cached account, the developer key sequence, brush code, the YueQing and TianYi buttons. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class LoginModesTest {

    private val home = "com.zalnerex.launcher.home.HomeActivity"
    private val account = """{"userId":6006,"userName":"赵六","userType":1,"activated":true,"agreementSigned":true,"completedStatus":1}"""

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    @Test
    fun smsCodeLogin() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("POST", "/api/v2/platform/login", 200, account)
            backEnd.answer("GET", "/api/v1/admin/platform/getSignInStatus", 200, LoginScreens.SIGNED)
            backEnd.answer("GET", "/api/v1/pub/users/messages/mobile/code", 200, "{}")
            UserScreens.line(app, backEnd)
            val login = LoginScreens.startToLogin(app)
            LoginScreens.switchMode(login, 1)
            UserScreens.waitFor { login.findViewById<EditText>(R.id.loginPhoneEdt) != null }

            login.findViewById<EditText>(R.id.loginPhoneEdt).setText("13800001111")
            login.findViewById<View>(R.id.loginGetMobileCodeTv).performClick()
            UserScreens.waitFor { backEnd.requests().any { it.path!!.startsWith("/api/v1/pub/users/messages/mobile/code") } }
            login.findViewById<EditText>(R.id.loginMobileCodeEdt).setText("246810")
            UserScreens.pause()
            login.findViewById<View>(R.id.loginByPhoneBtn).performClick()
            val next = LoginScreens.awaitNext(app, login)

            assertTrue(backEnd.requests().first { it.path!!.contains("mobile/code") }.path!!.contains("mobile=13800001111"))
            val sent = JSONObject(backEnd.requests().first { it.path == "/api/v2/platform/login" }.body.readUtf8())
            assertEquals(4, sent.getInt("loginType"))
            assertEquals("246810", sent.getString("smsCode"))
            assertEquals(home, next?.component?.className)
        }
    }

    @Test
    fun offlineLoginWithTheCachedAccount() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        // What an earlier online login left on the device.
        AccountRepository().apply {
            saveLatelyAccount(Account().apply {
                userId = 6006; userType = 1; isOfflineEnabled = true; isAgreementSigned = true; completedStatus = 1; isActivated = true
            })
            saveLatelyAccountName(1, "zhaoliu")
            saveLatelyPassword(1, "Zt8#qw92Lm")
        }
        SignatureRepository().saveSignatureStatus(SignatureInfo.SignatureStatus.FINISH_SIGNATURE)
        LoginScreens.wifi(app, false)
        RestBackEnd().start().use { backEnd ->
            UserScreens.line(app, backEnd)
            val login = LoginScreens.startToLogin(app)
            UserScreens.waitFor { login.findViewById<EditText>(R.id.loginAccountEdt) != null }
            login.findViewById<EditText>(R.id.loginAccountEdt).setText("zhaoliu")
            login.findViewById<EditText>(R.id.loginPasswordEdt).setText("Zt8#qw92Lm")
            UserScreens.pause()
            login.findViewById<View>(R.id.loginByAccountBtn).performClick()
            LoginScreens.pressInDialog("离线登录")

            assertEquals(home, LoginScreens.awaitNext(app, login)?.component?.className)
            assertTrue(backEnd.requests().none { it.path == "/api/v2/platform/login" })
        }
    }

    @Test
    fun keySequenceOfflineShowsANewLocalKey() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        LoginScreens.wifi(app, false)
        RestBackEnd().start().use { backEnd ->
            UserScreens.line(app, backEnd)
            val login = LoginScreens.startToLogin(app)
            UserScreens.waitFor { login.findViewById<TextView>(R.id.loginTipTv) != null }
            for (id in listOf(R.id.loginAView, R.id.loginAView, R.id.loginBView, R.id.loginBView)) {
                login.findViewById<View>(id).performClick()
            }
            val tip = login.findViewById<TextView>(R.id.loginTipTv)
            UserScreens.waitFor { tip.text.isNotEmpty() }
            assertTrue(tip.text.toString(), Regex("[A-Z0-9]{6}").matches(tip.text))
        }
    }

    @Test
    fun brushCodeOpensTheDeveloperPage() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("PATCH", "/api/v2/pub/platform/brushCode", 200, """{"status":"${PasswordEncryptor.encrypt("1")}"}""")
            val login = LoginScreens.logIn(app, backEnd, account, "*2468*", "any")
            val next = LoginScreens.awaitNext(app, login)

            assertEquals("com.zalnerex.launcher.developer.DeveloperActivity", next?.component?.className)
            assertEquals("*2468*", next?.getStringExtra("token"))
            assertTrue(backEnd.requests().none { it.path == "/api/v2/platform/login" })
        }
    }

    @Test
    fun yueQingAndTianYiButtonsFromThePlatformsLoginTypes() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        RestBackEnd().start().use { backEnd ->
            // The platform allows YueQing (13) and TianYi (15) besides the three built-in modes; it refuses the log-ins.
            backEnd.answer("GET", "/api/v1/pub/platform/check/device", 200, """{"additionalLogonAuthorizations":[13,15]}""")
            backEnd.answer("POST", "/api/v2/platform/login", 400, """{"message":"no"}""")
            UserScreens.line(app, backEnd)
            // The open login screen's refresh takes the platform's login types and shows their buttons.
            val login = LoginScreens.startToLogin(app)
            UserScreens.waitFor { ModelFactory.systemModel.getSysAuthority().getLoginTypeFlags().contains(15) }
            assertTrue(backEnd.requests().first { it.path!!.startsWith("/api/v1/pub/platform/check/device") }.path!!.contains("additionalAuthorization=true"))
            val modes = login.findViewById<RecyclerView>(R.id.loginModeSwitchView)
            UserScreens.waitFor { modes.adapter?.itemCount == 5 }
            assertEquals(5, modes.adapter?.itemCount)
            fun sentLogins() = backEnd.requests().filter { it.path == "/api/v2/platform/login" }.map { JSONObject(it.body.clone().readUtf8()) }

            // TianYi (after account, phone, WeChat and YueQing): TYLogin opens the TY sign-in page, whose broadcast brings code and state back.
            LoginScreens.switchMode(login, 4)
            val page = LoginScreens.awaitNext(app, login)
            assertEquals("com.zalnerex.launcher.component.webview.TYWebViewActivity", page?.component?.className)
            assertEquals(1, page?.extras?.getInt("source"))
            // What the page's LoginJS bridge sends (TYWebViewActivityTest runs the page itself).
            app.sendBroadcast(Intent("ACTION_LOGIN_TY_COMPLETE").setPackage(app.packageName).putExtra("code", "ty-c9").putExtra("state", "ty-s3"))
            UserScreens.waitFor { sentLogins().isNotEmpty() }
            sentLogins()[0].let {
                assertEquals(15, it.getInt("loginType"))
                assertEquals("ty-c9", it.getString("userName"))
                assertEquals("ty-s3", it.getString("state"))
            }

            // YueQing: the EduOauth sign-in, whose token goes as the user name.
            LoginScreens.switchMode(login, 3)
            assertTrue(EduOauth.getInstance().requests().last().endsWith(LoginActivity::class.java.name))
            EduOauth.getInstance().answer(true, """{"code":"1","data":"yq-token-77"}""")
            UserScreens.waitFor { sentLogins().size == 2 }
            assertEquals(13, sentLogins()[1].getInt("loginType"))
            assertEquals("yq-token-77", sentLogins()[1].getString("userName"))
        }
    }
}
