package com.zalnerex.launcher.home

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zalnerex.launcher.platform.R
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

/**
 * Job 1, the desktop around the app cards: its tabbed pages, the update-explain dialog and the
 * study desk (second floor) of a training account.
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
        desk.loggedIn()
        desk.checkData("[" + desk.appJson("com.example.notes", "笔记") + "]")
        val home = desk.open()

        // one tab per home page, and the page's grid holds the school's app card
        assertEquals(1, home.findViewById<TabLayout>(R.id.homeTabLayout).tabCount)
        val pager = home.findViewById<View>(R.id.homeViewPager)
        desk.waitFor { desk.card(pager, "笔记") != null }
        assertNotNull(desk.card(pager, "笔记"))

        val dialog: Dialog = ShadowDialog.getShownDialogs().single { it.findViewById<View>(R.id.tvContent) != null }
        assertTrue(dialog.isShowing)
        assertEquals(desk.app.getString(R.string.app_update_explain), dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        dialog.findViewById<View>(R.id.tvSure).performClick()
        assertFalse(dialog.isShowing)

        // this version's notes were read: the next start of the desktop shows none
        ShadowDialog.reset()
        desk.open()
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.tvContent) != null })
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

        // the student's name on the desk opens the user centre
        desk.idle(6)
        study.requireView().findViewById<View>(R.id.tv_name).performClick()
        assertEquals("com.zalnerex.launcher.user.center.UserCenterActivity", shadowOf(desk.app).nextStartedActivity?.component?.className)
    }
}
