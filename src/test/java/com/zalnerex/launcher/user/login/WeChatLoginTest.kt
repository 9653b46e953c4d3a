package com.zalnerex.launcher.user.login

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.sdk.MdmHolder
import com.zalnerex.launcher.control.StudentDeviceApplication
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.ShadowMMKV
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.launcher.user.data.AccountRepository
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSettings
import java.io.ByteArrayOutputStream

/**
 * Log in by WeChat QR, and the WeChat first bind ("/user/login/wechat/bind"): the platform's
 * signature starts WeChat's QR sign-in, the scanned code logs in, or an unbound WeChat is bound to
 * an account and logged in.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    shadows = [ShadowMMKV::class, ShadowDiffDevOAuthFactory::class],
    instrumentedPackages = ["com.tencent.mmkv", "com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory"]
)
class WeChatLoginTest {
    private val weChat = ShadowDiffDevOAuthFactory.SERVICE
    private val home = "com.zalnerex.launcher.home.HomeActivity"

    @Before
    fun freshWeChat() {
        weChat.asked.clear()
        weChat.listener = null
    }

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    /** Starts to the login screen, turns to WeChat, and lets WeChat hand over the QR image. */
    private fun weChatQr(app: android.app.Application, backEnd: RestBackEnd, loginAnswer: String): LoginActivity {
        backEnd.answer("GET", "/api/v1/pub/platform/app/weChat/signature", 200,
            """{"appId":"wx-app","nonceStr":"n-1","timestamp":1700000000,"signature":"sig-1"}""")
        backEnd.answer("POST", "/api/v2/platform/login", 200, loginAnswer)
        backEnd.answer("GET", "/api/v1/admin/platform/getSignInStatus", 200, LoginScreens.SIGNED)
        UserScreens.line(app, backEnd)
        val login = LoginScreens.startToLogin(app)
        LoginScreens.switchMode(login, 2)
        UserScreens.waitFor { weChat.listener != null }
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        weChat.listener.onAuthGotQrcode(null, png.toByteArray())
        UserScreens.pause()
        return login
    }

    @Test
    fun scannedWeChatCodeLogsIn() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        RestBackEnd().start().use { backEnd ->
            val login = weChatQr(app, backEnd,
                """{"userId":7007,"userName":"孙七","userType":1,"activated":true,"agreementSigned":true,"completedStatus":1}""")
            assertEquals("wx-app snsapi_userinfo n-1 1700000000 sig-1", weChat.asked.single())
            assertTrue(login.findViewById<ImageView>(R.id.loginWeChatQRCodeIv).drawable is BitmapDrawable)

            weChat.listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "wx-auth-7")
            val next = LoginScreens.awaitNext(app, login)

            val sent = JSONObject(backEnd.requests().first { it.path == "/api/v2/platform/login" }.body.readUtf8())
            assertEquals(6, sent.getInt("loginType"))
            assertEquals("wx-auth-7", sent.getString("userName"))
            assertEquals(7007L, AccountRepository().getLatelyAccount()?.userId)
            assertEquals(home, next?.component?.className)
        }
    }

    @Test
    fun unboundWeChatIsBoundToAnAccountThenLogsIn() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        RestBackEnd().start().use { backEnd ->
            val login = weChatQr(app, backEnd, """{"continueToBind":true,"weChatNickname":"小明","weChatHeadImgUrl":""}""")
            weChat.listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "wx-auth-8")
            val bindIntent = LoginScreens.awaitNext(app, login)!!
            assertEquals(WeChatLoginBindInfoActivity::class.java.name, bindIntent.component!!.className)
            assertEquals("wx-auth-8", bindIntent.getStringExtra("authCode"))

            backEnd.answer("POST", "/api/v1/pub/platform/bindAndLogin", 200,
                """{"userId":8008,"userName":"周八","userType":1,"activated":true,"agreementSigned":true,"completedStatus":1}""")
            val bind = Robolectric.buildActivity(WeChatLoginBindInfoActivity::class.java, bindIntent).setup().get()
            assertEquals("小明", bind.findViewById<TextView>(R.id.tv_wechat_name).text.toString())
            bind.findViewById<EditText>(R.id.et_account).setText("zhouba")
            bind.findViewById<EditText>(R.id.et_password).setText("Zt8#qw92Lm")
            UserScreens.pause()
            bind.findViewById<TextView>(R.id.tv_bind_account).performClick()
            val next = LoginScreens.awaitNext(app, bind)

            assertEquals("zhouba", JSONObject(backEnd.requests().first { it.path == "/api/v1/pub/platform/bindAndLogin" }.body.readUtf8()).getString("userName"))
            assertEquals(8008L, AccountRepository().getLatelyAccount()?.userId)
            assertEquals(home, next?.component?.className)
        }
    }

    @Test
    @Config(application = StudentDeviceApplication::class)
    fun bindScreenKeepsSettingsOpenForTheOverlayPermissionUntilTheUserComesBack() {
        // a student's tablet of a supported maker whose model the program does not list, without the overlay permission
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setModel("SM-T860")
        UserScreens.program()
        UserScreens.waitFor { MdmHolder.mdmService != null }
        // taken again once the program is bound to the device's MDM service, whose stand-in then answers
        val app = UserScreens.program()
        ShadowSettings.setCanDrawOverlays(false)
        val mdm = UserScreens.mdm.policies
        mdm["topApp"] = app.packageName
        val intent = Intent(app, WeChatLoginBindInfoActivity::class.java).putExtra("authCode", "wx-auth-9").putExtra("nickName", "小明")
        val bind = Robolectric.buildActivity(WeChatLoginBindInfoActivity::class.java, intent).setup().get()
        UserScreens.pause()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(bind).nextStartedActivity?.action)
        // while the settings page opens the launcher is still on top: Settings stays open
        assertFalse((mdm["stoppedApps"] as? Set<*>).orEmpty().contains("com.android.settings"))
        mdm["topApp"] = "com.android.settings"
        UserScreens.pause()
        assertFalse((mdm["stoppedApps"] as? Set<*>).orEmpty().contains("com.android.settings"))
        // the user comes back from the overlay page: Settings is closed again
        mdm["topApp"] = app.packageName
        UserScreens.pause()
        assertTrue((mdm["stoppedApps"] as? Set<*>).orEmpty().contains("com.android.settings"))
    }
}
