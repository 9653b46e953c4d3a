package com.zalnerex.launcher.user

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.entity.WeChatResultStatus
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.bind.WeChatBindActivity
import com.zalnerex.launcher.user.info.ReplenishMessageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The account's contacts: a teacher completes the profile with a phone and its SMS code
 * ("/library/user/info/replenish"); with the code of a password check the phone is rebound; WeChat is bound by its QR code ("/user/center/bind/WeChat") once WeChat has scanned
 * it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileBindingTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    private fun fill(activity: Activity, phone: String, code: String) {
        val finish = activity.findViewById<TextView>(R.id.tvFinish)
        activity.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
        UserScreens.pause()
        activity.findViewById<TextView>(R.id.tvGetCaptcha).performClick()
        assertFalse(finish.isEnabled)
        activity.findViewById<EditText>(R.id.etCaptcha).setText(code)
        assertTrue(finish.isEnabled)
        UserScreens.pause()
        finish.performClick()
    }

    @Test
    fun profileCompletedWithPhoneThenPhoneRebound() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/users/9001/completed/code", 200, "{}")
            backEnd.answer("PATCH", "/api/v1/users/9001/completed", 200, "{}")
            backEnd.answer("GET", "/api/v1/pub/users/messages/mobile/code", 200, "{}")
            backEnd.answer("PATCH", "/api/v1/pri/users/accounts/mobile", 200, "{}")
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(9001, userType = 2)

            // As the after-login tip opens it: the result tells the gate the profile is complete.
            val replenish = UserScreens.open(app, "/library/user/info/replenish", ReplenishMessageActivity::class.java)
            fill(replenish, "13912345678", "1357")
            UserScreens.waitFor { replenish.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(replenish).resultCode)
            assertEquals("13912345678", backEnd.requests()[0].requestUrl!!.queryParameter("mobile"))
            val completed = backEnd.requests()[1].body.readUtf8()
            assertTrue(completed.contains("\"mobile\":\"13912345678\"") && completed.contains("\"verifyCode\":\"1357\""))

            // As the user centre opens it after the password check gave an auth code.
            ZRouter.build("/library/user/info/replenish").withBoolean("statusIsLogin", true).withString("authCode", "auth-9").navigate(app)
            val rebind = Robolectric.buildActivity(ReplenishMessageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            fill(rebind, "13700001111", "2468")
            UserScreens.waitFor { rebind.isFinishing }
            assertTrue(rebind.isFinishing)
            assertEquals("13700001111", backEnd.requests()[2].requestUrl!!.queryParameter("mobile"))
            val mobile = backEnd.requests()[3].body.readUtf8()
            assertTrue(mobile.contains("\"authCode\":\"auth-9\"") && mobile.contains("\"smsCode\":\"2468\""))
            assertEquals("手机号修改成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun weChatBoundOnceScanned() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/pub/platform/wechatMp/qrCode", 200,
                """{"qrCodeUrl":"https://mp.test/q/1","sceneId":"scene-1","expiresInSeconds":20}""")
            backEnd.answer("POST", "/api/v1/pub/platform/accounts/binding", 200,
                """{"userId":9002,"weChatNickname":"小王","weChatHeadImgUrl":"https://mp.test/h.png"}""")
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(9002, userType = 2)

            val activity = UserScreens.open(app, "/user/center/bind/WeChat", WeChatBindActivity::class.java)
            val qr = activity.findViewById<ImageView>(R.id.userWeChatBindQRCodeIv)
            UserScreens.waitFor { qr.drawable is BitmapDrawable }
            assertTrue((qr.drawable as BitmapDrawable).bitmap.width > 0)
            assertEquals("张三", activity.findViewById<TextView>(R.id.userAccountName).text.toString())

            val result = activity.findViewById<TextView>(R.id.tvWeChatResult)
            UserScreens.waitFor { result.isShown }
            UserScreens.waitFor { result.isShown }
            assertEquals(WeChatResultStatus.OK.message, result.text.toString())
            val binding = backEnd.requests().filter { it.path == "/api/v1/pub/platform/accounts/binding" }
            assertTrue(binding[0].body.readUtf8().contains("\"sceneId\":\"scene-1\""))
            assertEquals(2, binding.size)
            val saved = ModelFactory.getAccountModel().latelyAccount!!
            assertEquals(true, saved.weChatVerified)
            assertEquals("小王", saved.weChatNickname)
        }
    }
}
