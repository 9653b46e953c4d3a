package com.zalnerex.launcher.banner

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.youth.banner.Banner as BannerView
import com.zalnerex.launcher.WelcomeViewModel
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.banner.data.BannerLocalDataSource
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.Banner
import com.zalnerex.launcher.common.data.entity.BannerDetail
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.platform.R
import com.zalnerex.launcher.user.UserScreens
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Banners: the registered banner model refreshes the mode's banners from the platform, keeps them
 * on the device and hands the shown ones to its observers; the adapter binds each kind in a banner view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class BannerTest {
    private val path = "/api/v1/pub/platform/users/5/modes/2/banners"

    @Test
    fun theModelRefreshesKeepsAndPublishesTheBanners() {
        RestBackEnd().start().use { backEnd ->
            NetworkLineConfig.updateCustomLauncherUrl(backEnd.url().removeSuffix("/"))
            WelcomeViewModel(RuntimeEnvironment.getApplication()).loadHistoryNetworkLine()
            UrlCache.setHttpUrl("")
            ModelFactory.getAccountModel().saveLatelyAccount(Account().apply { setAccessToken("tok-5"); setUserId(5); setUserName("stu-5"); setSchoolId(3) })
            SessionData.reloadAccountInfo()
            val model = ModelFactory.bannerModel

            // Nothing refreshed yet: one placeholder keeps the carousel.
            assertEquals(listOf(-1L), model.getBanners().map { it.id })

            backEnd.answer("GET", path, 200, """[
                {"id":1,"type":0,"title":"联考成绩","description":"数学 96","createdDate":"","detail":{"label":"查看","url":"https://x.example/1"}},
                {"id":2,"type":1,"title":"通知","description":"","createdDate":""},
                {"id":3,"type":7,"title":"未知","description":"","createdDate":""}]""")
            val refreshed = runBlocking { model.refresh(2).first() }
            assertEquals(listOf(1L, 2L, 3L), refreshed.map { it.id })
            assertEquals(listOf(1L, 2L), model.observerBanners().replayCache.last().map { it.id })
            assertEquals(listOf(1L, 2L, 3L), BannerLocalDataSource().getBanners().map { it.id })

            // A failed refresh gives nothing new and keeps what the device has.
            backEnd.answer("GET", path, 500, "{}")
            assertEquals(emptyList<Banner>(), runBlocking { model.refresh(2).first() })
            assertEquals(listOf(1L, 2L), model.getBanners().map { it.id })
        }
    }

    @Test
    fun theAdapterBindsEachKindInABannerView() {
        val clicked = ArrayList<Banner>()
        val banners = listOf(
            Banner(1, 0, "", "联考成绩", "", BannerDetail("查看", "https://x.example/1")),
            Banner(2, 1, "明天放假", "通知", ""),
            Banner(-1, -1, "", "", ""))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = BannerView<Banner, HomeBannerAdapter>(activity)
        activity.setContentView(view)
        view.isAutoLoop(false)
        view.setAdapter(HomeBannerAdapter(banners) { clicked.add(it) }, false)

        val pages = view.viewPager2.getChildAt(0) as RecyclerView
        val shown = banners.indices.map { page ->
            view.setCurrentItem(page, false)
            view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 800, 300)
            shadowOf(Looper.getMainLooper()).idle()
            (0 until pages.childCount).map { pages.getChildAt(it) }
        }
        val untr = shown[0].first { it.findViewById<TextView>(R.id.title)?.text == "联考成绩" }
        assertEquals("查看", untr.findViewById<TextView>(R.id.detail).text)
        assertTrue(UserScreens.texts(untr).containsAll(listOf("联考成绩", "查看")))
        assertEquals(View.VISIBLE, untr.findViewById<View>(R.id.detail_group).visibility)
        untr.performClick()
        assertEquals(listOf(1L), clicked.map { it.id })

        val notice = shown[1].first { it.findViewById<TextView>(R.id.title)?.text == "通知" }
        assertEquals("明天放假", notice.findViewById<TextView>(R.id.description).text)
        assertEquals(View.GONE, notice.findViewById<View>(R.id.detail).visibility)
        assertTrue(UserScreens.texts(notice).containsAll(listOf("通知", "明天放假")))
        notice.performClick()
        assertEquals(listOf(1L), clicked.map { it.id })
        assertEquals(true, shown[2].any { it.findViewById<View>(R.id.title) == null })
    }
}

