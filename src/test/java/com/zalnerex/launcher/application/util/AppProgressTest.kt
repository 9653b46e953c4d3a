package com.zalnerex.launcher.application.util

import android.view.View
import android.view.ViewGroup
import com.zalnerex.launcher.home.AppUpdateHost
import com.zalnerex.launcher.home.HomeDesk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * AppProgressHandler: the download states that the update manager posts reach the desktop's app
 * card; an installed app whose update waits in the queue is shown as ready to open.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppProgressTest {
    private val desk by lazy { HomeDesk() }

    @After
    fun tearDown() = desk.close()

    private fun host(view: View): AppUpdateHost? = when (view) {
        is AppUpdateHost -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { host(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun aDownloadsProgressReachesTheAppCard() {
        desk.loggedIn()
        desk.install("com.example.maths")
        desk.checkData("[" + desk.appJson("com.example.maths", "数学", desk.backEnd.url() + "apk/maths.apk") + "]")
        val home = desk.open()
        desk.waitFor { desk.card(home.window.decorView, "数学") != null }
        val card = { host(desk.card(home.window.decorView, "数学")!!)!! }

        AppUpdateManager.postUpdateStatus("com.example.maths", 4, 13, 40.0) // an update's download progress
        desk.waitFor(3_000) { card().updateStatus == 13 }
        assertEquals(13, card().updateStatus)
        assertEquals(View.VISIBLE, card().visibility)
        assertEquals(View.VISIBLE, card().appCardProgressView.visibility)

        // The update is queued again (1): the installed app stays ready (101).
        AppUpdateManager.postUpdateStatus("com.example.maths", 4, 1, 0.0)
        desk.waitFor(3_000) { card().updateStatus == 101 }
        assertEquals(101, card().updateStatus)
        assertEquals(View.GONE, card().visibility)
    }

    @Test
    fun aQueuedUpdateOfAnInstalledAppReachesTheListenersAsReady() {
        desk.loggedIn()
        desk.install("com.example.words")
        val statuses = ArrayList<Int>()
        val listener = object : AppProgressHandler.AppProgressCallback {
            override fun onProgress(packageName: String, updateStatus: Int, progress: Int) {
                if (packageName == "com.example.words") statuses += updateStatus
            }
        }
        AppProgressHandler.register(listener)
        try {
            AppUpdateManager.postUpdateStatus("com.example.words", 4, 1, 0.0)
            desk.waitFor(3_000) { statuses.isNotEmpty() }
            assertEquals(listOf(101), statuses)
        } finally {
            AppProgressHandler.unRegister(listener)
        }
    }
}
