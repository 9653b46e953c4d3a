package com.zalnerex.launcher.reminder

import android.content.Intent
import com.zalnerex.launcher.home.HomeDesk
import com.zalnerex.launcher.reminder.dialog.MaterialDialog
import com.zalnerex.launcher.user.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The network reminder: the platform's error code in a desktop request's answer brings up the
 * reminder's prompt on the desktop. A weak-network code gives the weak-signal prompt, which "不再提醒"
 * silences until an ordinary error; a failed session gives the re-login prompt, whose button logs out
 * and opens the login screen.
 *
 * The reminder centre lives as long as the process: it shows no prompt while one is open, and a logout
 * holds its prompts back for 3 s of the clock (which starts anew in each test). So each test closes
 * its prompts, and the logout test runs last.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class NetworkReminderTest {
    private lateinit var desk: HomeDesk

    @After
    fun tearDown() = desk.close()

    @Test
    fun networkPromptSilencedUntilAnOrdinaryError() {
        desk = HomeDesk()
        desk.loggedIn()
        desk.backEnd.answerOthers(500, """{"code":107004000,"msg":"gateway timeout"}""")
        desk.open()
        val first = prompt(WEAK)
        assertEquals("不再提醒", first.actionButton.text.toString())
        press(first)

        desk.open()
        desk.waitFor(3_000) { false }
        assertNull("silenced", showing())

        desk.backEnd.answerOthers(500, """{"code":500,"msg":"server error"}""")
        desk.open()
        desk.waitFor(3_000) { false }
        desk.backEnd.answerOthers(500, """{"code":107004000,"msg":"gateway timeout"}""")
        desk.open()
        press(prompt(WEAK))
    }

    @Test
    fun sessionExpiredPromptLogsOutToLogin() {
        desk = HomeDesk()
        desk.loggedIn()
        desk.backEnd.answer("GET", "/api/v2/pub/platform/users/1001/check", 401, """{"code":107000401,"msg":"session failed"}""")
        desk.open()
        val prompt = prompt("身份认证信息已失效，请重新登录。")
        assertEquals("重新登录", prompt.actionButton.text.toString())

        shadowOf(desk.app).clearNextStartedActivities()
        press(prompt)
        desk.waitFor { shadowOf(desk.app).peekNextStartedActivity() != null }
        val login = shadowOf(desk.app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login?.component?.className)
        assertTrue(login!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(desk.backEnd.requests().any { it.method == "POST" && it.path!!.startsWith("/api/v2/pub/platform/users/1001/logout") })
    }

    private fun showing(): MaterialDialog? =
        ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().lastOrNull { it.isShowing }

    /** The reminder's prompt with [message], once it shows and its button takes presses. */
    private fun prompt(message: String): MaterialDialog {
        desk.waitFor { showing()?.actionButton?.isEnabled == true }
        val dialog = showing()
        assertNotNull("no prompt shown", dialog)
        assertEquals(message, dialog!!.view.messageTextView.text.toString())
        return dialog
    }

    private fun press(dialog: MaterialDialog) {
        dialog.actionButton.performClick()
        desk.waitFor { !dialog.isShowing }
        assertFalse(dialog.isShowing)
    }

    private companion object {
        const val WEAK = "当前网络信号较差，请耐心等候，或尝试切换网络环境。"
    }
}
