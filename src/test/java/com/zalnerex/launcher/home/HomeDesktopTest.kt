package com.zalnerex.launcher.home

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zalnerex.launcher.platform.R
import com.zalnerex.launcher.user.UserScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The desktop around the app cards: its tabbed pages, the update-explain dialog, the theme's
 * background and the study desk (second floor) of a training account; the Tint* views of the
 * desktop taking their colours from the page theme.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeDesktopTest {
    private lateinit var desk: HomeDesk

    @After
    fun tearDown() = desk.close()

    @Test
    fun pagesAndTheUpdateExplainShownOnce() {
        desk = HomeDesk()
        desk.loggedIn { platformEdition = "学生版" }
        // the notes app, a wide card of a third-party app and enough others for a second screen of cards
        val wide = desk.appJson("com.example.a2", "应用2").replace("\"programType\":1,\"displaySize\":1", "\"programType\":2,\"displaySize\":2")
        desk.checkData("[" + desk.appJson("com.example.notes", "笔记") + "," + wide + (3..20).joinToString("") { "," + desk.appJson("com.example.a$it", "应用$it") } + "]")
        desk.backEnd.answer("GET", "/api/v2/pub/platform/quotations/today", 200, """{"id":3,"content":"学而时习之","source":"论语"}""")
        val home = desk.open()

        // one tab per home page, and the page's grid holds the school's app card
        assertEquals(1, home.findViewById<TabLayout>(R.id.homeTabLayout).tabCount)
        val pager = home.findViewById<View>(R.id.homeViewPager)
        desk.waitFor { desk.card(pager, "笔记") != null }
        assertNotNull(desk.card(pager, "笔记"))
        // the page's top bar and its cards stand apart
        assertTrue(UserScreens.texts(home.window.decorView).containsAll(listOf("学生版", "小明  实验小学", "笔记", "应用2", "三方应用")))
        // the page's indicator (its home tab) has one tab per screen of cards
        val screens = pager.findViewById<ViewPager2>(R.id.homeAppPager).adapter!!.itemCount
        assertTrue(screens > 1)
        val indicator = home.findViewById<TabLayout>(R.id.homeTabLayout).getTabAt(0)!!.customView as TabLayout
        assertEquals(screens, indicator.tabCount)

        val dialog: Dialog = ShadowDialog.getShownDialogs().single { it.findViewById<View>(R.id.tvContent) != null }
        assertTrue(dialog.isShowing)
        val notes = com.zalnerex.launcher.user.UserScreens.texts(dialog.window!!.decorView)
        assertTrue(notes.toString(), notes.any { it.endsWith("版本更新说明") } && notes.containsAll(listOf(desk.app.getString(R.string.app_update_explain), desk.app.getString(R.string.app_update_explain_assist), "我知道了")))
        dialog.findViewById<View>(R.id.tvSure).performClick()
        assertFalse(dialog.isShowing)

        // this version's notes were read: the next start of the desktop shows none
        ShadowDialog.reset()
        // by then the school's list has grown: the desktop's list turns from the kept list to the new one
        desk.checkData("[" + desk.appJson("com.example.notes", "笔记") + "," + wide + (3..24).joinToString("") { "," + desk.appJson("com.example.a$it", "应用$it") } + "]")
        val again = desk.open()
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.tvContent) != null })
        // the words of the day kept from the first start lead the page, apart from its cards
        desk.waitFor { desk.card(again.window.decorView, "论语") != null && again.findViewById<RecyclerView>(R.id.appsRv).adapter?.itemCount == 24 }
        desk.idle()
        assertTrue(UserScreens.texts(again.window.decorView).containsAll(listOf("学而时习之", "论语", "笔记")))

        // then a push tells of the school's list shrunk to 7 apps: the shown desktop's list turns to it, a card each
        val seven = listOf("notes" to "笔记") + (3..8).map { "a$it" to "应用$it" }
        desk.backEnd.answer("GET", "/api/v1/pub/platform/users/1001/apps/", 200, """{"applications":[${seven.joinToString(",") { desk.appJson("com.example." + it.first, it.second) }}]}""")
        val push = """{"appId":"platform","subAppId":"platform","userId":"1001","subMsgType":"app-upgrade","payload":""}"""
        LocalBroadcastManager.getInstance(desk.app).sendBroadcast(Intent("com.zalnerex.message.sdk.ACTION_MESSAGE")
            .putExtra("com.zalnerex.message.sdk.KEY_MESSAGE", org.json.JSONArray().put(org.json.JSONObject().put("msgId", 1).put("content", push)).toString()))
        desk.waitFor { again.findViewById<RecyclerView>(R.id.appsRv).adapter?.itemCount == 7 }
        desk.idle()
        assertEquals(seven.map { it.second }.sorted(), UserScreens.texts(again.findViewById(R.id.appsRv)).sorted())
    }

    @Test
    fun theAccountsThemeIsTheDesktopBackground() {
        desk = HomeDesk()
        desk.loggedIn()
        // the theme the account uses comes with the check data; its desktop picture from the back end
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        desk.backEnd.answer("GET", "/theme/desk.png", 200, png)
        desk.backEnd.answer("GET", "/api/v2/pub/platform/users/1001/check", 200,
            """{"apps":{"applications":[],"userUsingTheme":{"id":5,"name":"海洋","desktopBackground":"${desk.backEnd.url()}theme/desk.png"}},"config":{"version":1}}""")
        val home = desk.open()
        val page = home.supportFragmentManager.fragments.filterIsInstance<HomePagerFragment>().first()
        val background = page.childFragmentManager.fragments.filterIsInstance<HomeBackgroundFragment>().single().requireView()
        desk.waitFor { background.background is BitmapDrawable }
        assertEquals(24, (background.background as BitmapDrawable).bitmap.width)
    }

    @Test
    fun trainingAccountHasTheStudyDesk() {
        desk = HomeDesk()
        desk.loggedIn { isTraining = true }
        val home = desk.open()
        val study = home.supportFragmentManager.fragments.filterIsInstance<StudyDeskFragment>().single()
        val apps = study.requireView().findViewById<RecyclerView>(R.id.rv_app)
        desk.waitFor { (apps.adapter?.itemCount ?: 0) > 0 }
        assertTrue((apps.adapter?.itemCount ?: 0) > 0)
        // pulled down, the desk shows the student and its cards apart
        val firstFloor = home.findViewById<View>(R.id.slidingPanelPullDownLayout)
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 130f, MotionEvent.ACTION_MOVE to 160f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)) {
            firstFloor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 200f, y, 0))
        }
        desk.idle()
        assertTrue(UserScreens.texts(study.requireView()).containsAll(listOf("小明", "实验小学", "上课", "听课", "通讯录", "资源中心")))

        // the student's name on the desk opens the user centre
        desk.idle(6)
        study.requireView().findViewById<View>(R.id.tv_name).performClick()
        assertEquals("com.zalnerex.launcher.user.center.UserCenterActivity", shadowOf(desk.app).nextStartedActivity?.component?.className)
    }

    @Test
    fun theTopBarShowsTheUserAndTakesTheTextColourOfTheDesktopTheme() {
        desk = HomeDesk()
        // an account that the platform sent without a school: the top bar names the user alone
        desk.loggedIn { schoolName = null; platformEdition = "学生版" }
        val home = desk.open()
        val user = home.findViewById<TextView>(R.id.home_user_info_tv)
        desk.waitFor { user.text.isNotEmpty() }
        assertEquals("小明", user.text.toString())
        val themed = home.obtainStyledAttributes(R.style.CustomTheme_Light, intArrayOf(R.attr.textColorTint))
        val colour = themed.getColor(0, 0).also { themed.recycle() }
        for (id in intArrayOf(R.id.home_clock_tv, R.id.home_user_info_tv, R.id.home_battery_percent_tv)) {
            assertEquals(colour, home.findViewById<TextView>(id).currentTextColor)
        }
    }
}
