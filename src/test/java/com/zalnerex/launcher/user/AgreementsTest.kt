package com.zalnerex.launcher.user

import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.widget.loading.LoadingDialog
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.protocol.ProtocolActivity
import com.zalnerex.launcher.user.protocol.ProtocolListFragment
import com.zalnerex.launcher.user.protocol.UserAgreementActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Agreements: the platform's three agreements are read to the bottom one after another
 * and signed by hand (ProtocolActivity, as the after-login gate opens it), and they are shown in
 * tabs ("/user/agreement").
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AgreementsTest {

    private val urls = """{"userAgreementUrl":"https://agree.test/user.html","userPrivacyAgreementUrl":"https://agree.test/privacy.html",
        "childPrivacyAgreementUrl":"https://agree.test/child.html"}"""

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    private fun webViewIn(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) webViewIn(view.getChildAt(i))?.let { return it }
        return null
    }

    private val pages = listOf("https://agree.test/user.html", "https://agree.test/privacy.html", "https://agree.test/child.html")

    /** The page of tab [index] with its view, or null while the pager has not made it. */
    private fun page(list: Fragment, index: Int): Fragment? =
        list.childFragmentManager.fragments.firstOrNull { it.arguments?.getString("url") == pages[index] && it.view != null }

    @Test
    fun agreementsReadToTheBottomThenSignedByHand() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/pub/platform/agreement", 200, urls)
            backEnd.answer("POST", "/", 200, "https://files.example/sign/1.png")
            backEnd.answer("POST", "/api/v1/pub/platform/agreement/sign", 200, "{}")
            UserScreens.line(app, backEnd)
            UserScreens.fileServer(backEnd)
            UserScreens.loggedIn(7007)

            ZRouter.build(ProtocolActivity::class.java).navigate(app)
            val activity = Robolectric.buildActivity(ProtocolActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            val list = host.childFragmentManager.primaryNavigationFragment as ProtocolListFragment
            val tabs = list.requireView().findViewById<TabLayout>(R.id.tabs)
            UserScreens.waitFor { tabs.tabCount == 3 }
            assertEquals(3, tabs.tabCount)
            val signBtn = list.requireView().findViewById<Button>(R.id.signBtn)
            list.requireView().findViewById<CheckBox>(R.id.selfCheckbox).isChecked = true

            // Each page is scrolled to its bottom; the next tab is then selected by itself.
            for (i in 0 until 3) {
                UserScreens.waitFor { tabs.selectedTabPosition == i && page(list, i) != null }
                assertFalse(signBtn.isEnabled)
                val web = webViewIn(page(list, i)!!.requireView())!!
                web.scrollTo(0, 50)
                UserScreens.pause()
            }
            UserScreens.waitFor { signBtn.isEnabled }
            assertTrue(signBtn.isEnabled)
            assertEquals("https://agree.test/child.html", shadowOf(webViewIn(page(list, 2)!!.requireView())).lastLoadedUrl)

            signBtn.performClick()
            UserScreens.waitFor { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.handwriting) != null }
            val sign: Fragment = host.childFragmentManager.primaryNavigationFragment!!
            val pad = sign.requireView().findViewById<View>(R.id.handwriting)
            val t = SystemClock.uptimeMillis()
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80f, 40f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 80f, 40f, 0))
            UserScreens.pause()
            sign.requireView().findViewById<View>(R.id.submitBtn).performClick()

            val finishBtn = { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.signFinishBtn) }
            UserScreens.waitFor { finishBtn()?.isShown == true }
            assertTrue(finishBtn()!!.isShown)
            val upload = backEnd.requests().first { it.requestLine.contains("files.example/FileServer/file/upload/") }
            assertTrue(upload.body.readUtf8().contains("PNG"))
            assertFalse(File(Environment.getExternalStorageDirectory(), "bitmap.png").exists())
            val signed = backEnd.requests().first { it.path == "/api/v1/pub/platform/agreement/sign" }
            val body = signed.body.readUtf8().replace("\\/", "/")
            assertTrue(body.contains("\"signatureContent\":\"https://files.example/sign/1.png\"") && body.contains("\"userId\":7007"))

            UserScreens.pause()
            finishBtn()!!.performClick()
            assertEquals("com.zalnerex.launcher.home.HomeActivity", shadowOf(activity).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun signingWithNoFileAddressGivenLeavesTheScreenUsable() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/pub/platform/agreement", 200, urls)
            backEnd.answer("POST", "/", 200, "")
            UserScreens.line(app, backEnd)
            UserScreens.fileServer(backEnd)
            UserScreens.loggedIn(7009)

            ZRouter.build(ProtocolActivity::class.java).navigate(app)
            val activity = Robolectric.buildActivity(ProtocolActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            // The reading before is that of the first test; its sign button leads here.
            host.navController.navigate(R.id.sign_action)
            UserScreens.waitFor { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.handwriting) != null }
            val sign: Fragment = host.childFragmentManager.primaryNavigationFragment!!
            val pad = sign.requireView().findViewById<View>(R.id.handwriting)
            val t = SystemClock.uptimeMillis()
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 60f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 90f, 20f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 90f, 20f, 0))
            UserScreens.pause()
            sign.requireView().findViewById<View>(R.id.submitBtn).performClick()

            UserScreens.waitFor { ShadowToast.getTextOfLatestToast() == "未获取到签名文件地址" }
            assertEquals("未获取到签名文件地址", ShadowToast.getTextOfLatestToast())
            UserScreens.pause()
            val loading = ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().single()
            assertFalse(loading.isShowing)
            assertTrue(backEnd.requests().none { it.path == "/api/v1/pub/platform/agreement/sign" })
        }
    }

    @Test
    fun agreementsShownInTabs() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/pub/platform/agreement", 200, urls)
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(7008)

            val activity = UserScreens.open(app, "/user/agreement", UserAgreementActivity::class.java)
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            val list = host.childFragmentManager.primaryNavigationFragment!!
            val tabs = list.requireView().findViewById<TabLayout>(R.id.tabs)
            UserScreens.waitFor { tabs.tabCount == 3 }
            assertEquals(listOf("用户协议", "用户隐私协议", "儿童隐私保护政策"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
            assertTrue(backEnd.requests()[0].path!!.startsWith("/api/v1/pub/platform/agreement?"))

            tabs.getTabAt(1)!!.select()
            UserScreens.waitFor { page(list, 1) != null }
            assertEquals("https://agree.test/privacy.html", shadowOf(webViewIn(page(list, 1)!!.requireView())).lastLoadedUrl)
        }
    }
}
