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
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.user.center.AboutActivity
import com.zalnerex.launcher.user.center.UserCenterActivity
import com.zalnerex.launcher.user.info.UserAvatarChoiceFragment
import com.zalnerex.launcher.user.protocol.DirectionActivity
import org.junit.Assert.assertFalse

/**
 * The user centre's "my QR code" entry (opened by class, as the centre's item does): the
 * user's code address comes from the platform and is drawn as a QR bitmap under the user's name;
 * the entries the platform's centre settings turn on (growth record, user notice) and "about" open
 * their pages; the avatar is chosen from the platform's list; the message badge counts unread
 * messages; logout tells the platform and returns to the login screen.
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

    private fun webViewIn(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) webViewIn(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Taps the centre's entry that shows [title] and returns the screen it starts. */
    private fun tapEntry(centre: UserCenterActivity, title: String): android.content.Intent {
        val items = centre.findViewById<ViewGroup>(R.id.userCenterContentLl)
        // The user scrolls the centre's list to each entry to read it.
        val item = (0 until items.childCount).map { items.getChildAt(it) }.first {
            it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height), true)
            UserScreens.texts(it).contains(title)
        }
        UserScreens.pause()
        item.performClick()
        UserScreens.waitFor { shadowOf(centre).peekNextStartedActivity() != null }
        return shadowOf(centre).nextStartedActivity
    }

    @Test
    fun growthRecordNoticeAndAboutOpenTheirPages() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer(
                "GET", "/api/v1/pub/platform/user/center", 200,
                """{"note":{"content":"<p>请爱护平板</p>"},"archive":{"isShow":true,"archivesUrl":"https://growth.test/record"}}"""
            )
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(3004) { schoolId = 31; hotLine = "400-800-1234" }

            val centre = UserScreens.open(app, "/user/center", UserCenterActivity::class.java)
            UserScreens.waitFor { UserScreens.texts(centre.window.decorView).contains("成长记录") }
            assertTrue(UserScreens.texts(centre.window.decorView).containsAll(listOf("个人中心", "成长记录", "用户须知", "关于我们")))
            assertTrue(backEnd.requests()[0].path!!.contains("userId=3004"))

            val growth = tapEntry(centre, "成长记录")
            val record = Robolectric.buildActivity(GrowthRecordActivity::class.java, growth).setup().get()
            val recordUrl = shadowOf(webViewIn(record.window.decorView)).lastLoadedUrl
            assertTrue(recordUrl.startsWith("https://growth.test/record?"))
            assertTrue(recordUrl.contains("userId=3004") && recordUrl.contains("schoolId=31") && recordUrl.contains("userType=1"))

            val notice = tapEntry(centre, "用户须知")
            val direction = Robolectric.buildActivity(DirectionActivity::class.java, notice).setup().get()
            assertFalse(direction.isFinishing)
            assertEquals("<p>请爱护平板</p>", shadowOf(webViewIn(direction.window.decorView)).lastLoadDataWithBaseURL.data)

            val aboutIntent = tapEntry(centre, "关于我们")
            val about = Robolectric.buildActivity(AboutActivity::class.java, aboutIntent).setup().get()
            assertEquals(AboutActivity.ABOUT_URL, shadowOf(webViewIn(about.window.decorView)).lastLoadedUrl)
            assertTrue(UserScreens.texts(about.window.decorView).any { it.contains("服务热线：400-800-1234") })
        }
    }

    @Test
    fun avatarChosenBadgeCountedAndLogout() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            val stop = System.currentTimeMillis() + 86_400_000L
            backEnd.answer("GET", "/api/v1/pub/notice/3005", 200,
                """[{"id":"m1","messageId":"r1","title":"运动会","document":"九点集合","url":"","imageUrl":"","updateTime":100,
                    "noticeStartTime":0,"noticeStopTime":$stop,"type":1,"status":0,"readStatus":0},
                   {"id":"m2","messageId":"r2","title":"放假","document":"周五放假","url":"","imageUrl":"","updateTime":101,
                    "noticeStartTime":0,"noticeStopTime":$stop,"type":1,"status":0,"readStatus":0}]""")
            backEnd.answer("GET", "/api/v1/pub/platform/user/center", 200, "{}")
            backEnd.answer("GET", "/api/v1/users/avatars", 200,
                """[{"path":"https://avatar.test/a.png","md5":"aa"},{"path":"https://avatar.test/b.png","md5":"bb"}]""")
            backEnd.answer("POST", "/api/v1/users/3005/avatars", 200, "{}")
            backEnd.answer("POST", "/api/v2/pub/platform/users/3005/logout", 200, "{}")
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(3005)
            // New messages are pulled as a push tells the program to.
            ModelFactory.getMessageModel().reqRemoteMessageList(false).blockingSubscribe()

            val centre = UserScreens.open(app, "/user/center", UserCenterActivity::class.java)
            val badge = centre.findViewById<TextView>(R.id.userCenterMessageCountTv)
            UserScreens.waitFor { badge.isShown }
            assertEquals("2", badge.text.toString())
            assertTrue(UserScreens.texts(centre.window.decorView).containsAll(listOf("个人中心", "2")))
            UserScreens.pause()
            centre.findViewById<View>(R.id.userCenterMessageView).performClick()
            assertEquals("com.zalnerex.launcher.message.MessageCenterActivity", shadowOf(centre).nextStartedActivity.component!!.className)

            UserScreens.pause()
            centre.findViewById<View>(R.id.userCenterAvatarIv).performClick()
            val chooser = { centre.supportFragmentManager.fragments.filterIsInstance<UserAvatarChoiceFragment>().firstOrNull()?.view }
            UserScreens.waitFor { chooser()?.findViewById<RecyclerView>(R.id.userAvatarChoiceListRv)?.childCount == 2 }
            UserScreens.pause()
            chooser()!!.findViewById<RecyclerView>(R.id.userAvatarChoiceListRv).getChildAt(1).performClick()
            UserScreens.pause()
            chooser()!!.findViewById<View>(R.id.userAvatarChoiceSureTv).performClick()
            UserScreens.waitFor { SessionData.avatarPath == "https://avatar.test/b.png" }
            assertEquals("https://avatar.test/b.png", SessionData.avatarPath)
            val set = backEnd.requests().first { it.path!!.startsWith("/api/v1/users/3005/avatars") }
            assertTrue(set.body.readUtf8().replace("\\/", "/").contains("\"avatarPath\":\"https://avatar.test/b.png\""))
            UserScreens.waitFor { chooser() == null || !(centre.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().any { it.isAdded }) }

            UserScreens.pause()
            centre.findViewById<View>(R.id.userCenterLogoutTv).performClick()
            UserScreens.waitFor { backEnd.requests().any { it.path!!.startsWith("/api/v2/pub/platform/users/3005/logout") } && shadowOf(app).peekNextStartedActivity() != null }
            assertTrue(centre.isFinishing)
            assertEquals("com.zalnerex.launcher.user.login.LoginActivity", shadowOf(app).nextStartedActivity.component!!.className)
        }
    }
}
