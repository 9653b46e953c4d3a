package com.zalnerex.launcher.theme

import android.widget.TextView
import com.zalnerex.launcher.home.HomeDesk
import com.zalnerex.launcher.platform.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 11, the theme widgets: the Tint* views of the desktop take their colours from the page theme. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ThemeWidgetsTest {
    private lateinit var desk: HomeDesk

    @After
    fun tearDown() = desk.close()

    @Test
    fun theTopBarTakesTheTextColourOfTheDesktopTheme() {
        desk = HomeDesk()
        desk.loggedIn()
        val home = desk.open()
        val themed = home.obtainStyledAttributes(R.style.CustomTheme_Light, intArrayOf(R.attr.textColorTint))
        val colour = themed.getColor(0, 0).also { themed.recycle() }
        for (id in intArrayOf(R.id.home_clock_tv, R.id.home_user_info_tv, R.id.home_battery_percent_tv)) {
            assertEquals(colour, home.findViewById<TextView>(id).currentTextColor)
        }
    }
}
