package com.zalnerex.launcher.user

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.center.qrcode.MyQrcodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 9, the user centre's "my QR code" entry (opened by class, as the centre's item does): the
 * user's code address comes from the platform and is drawn as a QR bitmap under the user's name.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserCenterTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    @Test
    fun myQrCodeIsDrawnFromThePlatformAddress() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer(
                "GET", "/api/v1/pub/platform/customer/users/qrcode", 200,
                """{"showResponseParentQrCode":false,"url":"https://qr.test/u/3003"}"""
            )
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(3003)

            ZRouter.build(MyQrcodeActivity::class.java).navigate(app)
            val activity = Robolectric.buildActivity(MyQrcodeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val qr = activity.findViewById<ImageView>(R.id.userQrcodeIv)
            UserScreens.waitFor { qr.drawable is BitmapDrawable }

            assertEquals("张三", activity.findViewById<TextView>(R.id.accountNameTv).text.toString())
            assertTrue(backEnd.requests()[0].path!!.contains("userId=3003"))
            val bitmap = (qr.drawable as BitmapDrawable).bitmap
            assertEquals(bitmap.width, bitmap.height)
            assertTrue(bitmap.width > 0)
        }
    }
}
