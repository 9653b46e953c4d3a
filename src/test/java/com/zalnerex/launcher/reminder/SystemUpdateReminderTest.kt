package com.zalnerex.launcher.reminder

import android.view.View
import android.widget.TextView
import com.zalnerex.launcher.data.util.SharePreferencesUtil
import com.zalnerex.launcher.home.HomeDesk
import com.zalnerex.launcher.platform.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

/**
 * The system update check: on a tablet model that the launcher updates, the desktop asks the
 * back end whether the OS has an update, lets the MDM run it, and the prompt opens the MDM's update page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SystemUpdateReminderTest {
    private lateinit var desk: HomeDesk

    @After
    fun tearDown() = desk.close()

    @Test
    fun desktopAsksForTheSystemUpdateAndOpensItsPage() {
        ShadowBuild.setModel("SM-P620")
        desk = HomeDesk()
        desk.loggedIn()
        desk.backEnd.answer("GET", "/api/v1/pub/platform/system/updates/check", 200, """{"update":true}""")
        SharePreferencesUtil.put(CheckUpdateReminderCenter.KEY_IS_CHECK_SYSTEM_UPDATE, true)
        desk.open()

        desk.waitFor { desk.mdm.policies["softUpdate"] == "24:0" }
        assertEquals("24:0", desk.mdm.policies["softUpdate"])
        assertTrue(desk.backEnd.requests().any { it.path!!.startsWith("/api/v1/pub/platform/system/updates/check?deviceModel=SM-P620") })

        val prompt = ShadowDialog.getShownDialogs().single {
            it.findViewById<TextView>(R.id.dialogMessageTv)?.text?.toString() == "检测到平板系统有新版本"
        }
        desk.idle(6)
        prompt.findViewById<View>(R.id.dialogSureBtn).performClick()
        desk.waitFor { desk.mdm.policies["softUpdateViewOpened"] == true }
        assertEquals(true, desk.mdm.policies["softUpdateViewOpened"])
    }
}
