package com.zalnerex.launcher.plugin

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalnerex.launcher.WelcomeViewModel
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.open.EntryManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Another app shares into the launcher, which offers the scenes the platform allows and forwards the share. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class ShareEntryTest {
    private val backEnd = RestBackEnd()
    private val app get() = RuntimeEnvironment.getApplication()
    private val target = "com.example.classroom"

    @Before
    fun setUp() {
        backEnd.start()
        NetworkLineConfig.updateCustomLauncherUrl(backEnd.url().removeSuffix("/"))
        WelcomeViewModel(app).loadHistoryNetworkLine()
        UrlCache.setHttpUrl("")
        // An installed app that takes image shares into a session or a group.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = target
            applicationInfo = ApplicationInfo().apply { packageName = target }
        })
        val entry = ComponentName(target, "$target.ShareEntry")
        shadowOf(app.packageManager).addActivityIfNotPresent(entry).metaData = Bundle().apply {
            putString(EntryManager.META_SCENES,
                "[{\"name\":\"会话\",\"type\":\"session\",\"media\":[\"image\"]},{\"name\":\"群组\",\"type\":\"group\",\"media\":[\"image\"]}]")
        }
        shadowOf(app.packageManager).addIntentFilterForActivity(entry, IntentFilter(EntryManager.ENTRY_ACTION))
    }

    @After
    fun tearDown() = backEnd.close()

    @Test
    fun aShareOffersTheAllowedScenesAndGoesToTheChosenOne() {
        backEnd.answer("GET", "/api/v1/pub/platform/share/permissions", 200,
            "[{\"packageName\":\"$target\",\"types\":[\"session\"]}]")
        val share = Intent(app, EntryActivity::class.java)
            .putExtra("_xh_req_package", "com.example.sender")
            .putExtra("_xh_req_transaction", "t-1")
            .putExtra("_xh_msg_title", "作业")
            .putExtra("_xh_msg_media_type", "image")
        val activity = Robolectric.buildActivity(EntryActivity::class.java, share).setup().get()
        val group = activity.findViewById<LinearLayout>(R.id.shareAppGroupLayout)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (group.childCount > 0) break
            Thread.sleep(20)
        }

        val scenes = group.getChildAt(0).findViewById<ViewGroup>(R.id.shareAppSceneLayout)
        assertEquals(1, scenes.childCount) // the group scene is not allowed for this app
        assertEquals("会话", scenes.getChildAt(0).findViewById<TextView>(R.id.shareAppSceneNameTv).text.toString())
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        scenes.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(1, started.size)
        assertEquals(EntryManager.ENTRY_ACTION, started[0].action)
        assertEquals(target, started[0].`package`)
        assertEquals("session", started[0].getStringExtra("_xh_req_scene"))
        assertTrue(activity.isFinishing)
    }
}
