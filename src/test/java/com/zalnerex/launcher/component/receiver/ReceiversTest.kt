package com.zalnerex.launcher.component.receiver

import android.content.Intent
import android.os.BatteryManager
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.event.LicenseEvent
import com.zalnerex.launcher.common.event.ScreenOffEvent
import com.zalnerex.launcher.common.sdk.LicenseReceiver
import com.zalnerex.launcher.data.util.font.FontManager
import com.zalnerex.launcher.data.util.font.FontReceiver
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.provider.core.font.FontEntity
import com.zaze.utils.EncryptionUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The receivers the program registers (ApplicationLikeComponent: screen and battery; the MDM module:
 * the Knox licence; the manifest: fonts) turn their broadcasts into the program's state and events.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReceiversTest {
    private val events = ArrayList<Any>()

    @Subscribe
    fun onScreenOff(event: ScreenOffEvent) {
        events.add(event)
    }

    @Subscribe
    fun onLicense(event: LicenseEvent) {
        events.add(event)
    }

    @Test
    fun screenBatteryAndLicenseBroadcasts() {
        val app = UserScreens.program()
        EventBus.getDefault().register(this)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        UserScreens.waitFor { ScreenReceiver.screenState.value == ScreenState.ScreenOff && events.isNotEmpty() }
        assertTrue(events.single() is ScreenOffEvent)

        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
            .putExtra(BatteryManager.EXTRA_PLUGGED, 0))
        UserScreens.waitFor { BatteryReceiver.batteryStatusTemp?.percent == 90 }
        assertFalse(BatteryReceiver.batteryStatusTemp!!.isCharging)

        app.sendBroadcast(Intent(LicenseReceiver.KNOX_LICENSE_ACTION).putExtra(LicenseReceiver.KNOX_LICENSE_STATE, true))
        UserScreens.waitFor { events.size == 2 }
        EventBus.getDefault().unregister(this)
        assertTrue((events[1] as LicenseEvent).isSuccess)
    }

    @Test
    fun fontBroadcastDownloadsTheFontInsideTheFontDirectory() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/fonts/kai.ttf", 200, "font-bytes")
            val outside = FontEntity().apply {
                fontCode = "F2"; fontType = "evil"; fontUri = backEnd.url() + "fonts/kai.ttf"; md5 = "../../escaped"
            }
            val font = FontEntity().apply {
                fontCode = "F1"; fontType = "kai"; fontUri = backEnd.url() + "fonts/kai.ttf"
                md5 = EncryptionUtil.getMD5("font-bytes"); operationType = 1
            }
            app.sendBroadcast(Intent(FontReceiver.FONT_ACTION).putExtra("fontConfig", outside))
            app.sendBroadcast(Intent(FontReceiver.FONT_ACTION).putExtra("fontConfig", font))
            UserScreens.waitFor { FontManager.getCurrentFontConfig().contains(font) }

            assertEquals(listOf(font), FontManager.getCurrentFontConfig())
            assertEquals("font-bytes", File(FontManager.getFontPath(font)).readText())
            assertEquals(1, backEnd.requests().size)
        }
    }
}
