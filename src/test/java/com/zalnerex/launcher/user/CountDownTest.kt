package com.zalnerex.launcher.user

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.data.CountDown
import com.zalnerex.launcher.data.CountDownConfig
import com.zalnerex.launcher.user.countdown.CountDownActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * Exam countdown switches ("/user/count/down"): only the countdowns the school enabled are
 * listed; a switch asks the platform and shows, and stores, the state the platform gives back.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CountDownTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    private fun countDown(id: Long, name: String, enabled: Boolean, personal: Boolean) = CountDown().apply {
        this.id = id
        examName = name
        examDate = "2027-06-07"
        countDownDay = 30
        isEnabled = enabled
        isPersonalSwitchEnabled = personal
    }

    @Test
    fun enabledCountdownsListedAndSwitchedOff() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer(
                "POST", "/api/v1/pub/platform/exams/count-down/switch", 200,
                """{"id":1,"examName":"高考","examDate":"2027-06-07","countDownDay":30,"enabled":true,"personalSwitchEnabled":false}"""
            )
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(4004)
            CountDownConfig.getInstance().saveCountDowns(
                listOf(countDown(1, "高考", true, true), countDown(2, "中考", false, true))
            )

            val activity = UserScreens.open(app, "/user/count/down", CountDownActivity::class.java)
            val list = activity.findViewById<RecyclerView>(R.id.rvCountDown)
            UserScreens.waitFor { list.childCount > 0 }
            assertEquals(1, list.childCount)
            val texts = UserScreens.texts(list)
            assertTrue(texts.contains("高考"))
            assertTrue(texts.any { it.startsWith("考试时间2027.06.07") })

            val switch = list.getChildAt(0).findViewById<ImageView>(R.id.ivSwitch)
            assertTrue(switch.isSelected)
            UserScreens.pause()
            switch.performClick()
            UserScreens.waitFor { !switch.isSelected }
            assertFalse(switch.isSelected)
            val body = backEnd.requests()[0].body.readUtf8()
            assertTrue(body.contains("\"enabled\":\"false\"") && body.contains("\"userId\":\"4004\""))
            assertFalse(CountDownConfig.getInstance().countDowns.first { it.id == 1L }.isPersonalSwitchEnabled)
        }
    }

    @Test
    fun countdownScreenOpensBeforeAnyCountdownIsStored() {
        val app = UserScreens.program()
        UserScreens.loggedIn(4005)
        File(FilePath.CONFIG_DIR, "countdown2.ini").delete() // as on a fresh install

        val activity = UserScreens.open(app, "/user/count/down", CountDownActivity::class.java)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvCountDown).adapter!!.itemCount)
    }
}
