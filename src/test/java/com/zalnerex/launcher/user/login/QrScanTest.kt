package com.zalnerex.launcher.user.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.ShadowMMKV
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.launcher.user.login.ui.impl.QrScannerActivity
import com.zalnerex.launcher.user.utils.QrUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The QR scan that fills the login's account: a login code drawn by QrUtil is read by the
 * scanner that the login screen opens, and its account and password fill the form.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class QrScanTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    /** What a camera reads from [bitmap] shown on a white screen. */
    private fun read(bitmap: android.graphics.Bitmap): String {
        val border = 8
        val w = bitmap.width + 2 * border
        val h = bitmap.height + 2 * border
        val pixels = IntArray(w * h) { -1 }
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) pixels[(y + border) * w + x + border] = bitmap.getPixel(x, y)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels)))).text
    }

    @Test
    fun scannedLoginCodeFillsTheForm() {
        val content = """{"account":"qianjiu","password":"Zt8#qw92Lm"}"""
        val code = QrUtil.createBitmap(content, 300, 300)
        // Drawn without its white margin.
        assertTrue(code.width < 300 && code.width == code.height)

        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        RestBackEnd().start().use { backEnd ->
            UserScreens.line(app, backEnd)
            val login = LoginScreens.startToLogin(app)
            val scanIcon = { login.findViewById<View>(R.id.loginQrScannerIv) }
            UserScreens.waitFor { scanIcon()?.visibility == View.VISIBLE }
            UserScreens.pause()
            scanIcon().performClick()
            val scan = LoginScreens.awaitNext(app, login)!!
            assertEquals(QrScannerActivity::class.java.name, scan.component!!.className)

            // The scanner hands back what it read, as zxing's scan result.
            shadowOf(login).receiveResult(scan, Activity.RESULT_OK, Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_RESULT", read(code)))
            val account = login.findViewById<EditText>(R.id.loginAccountEdt)
            UserScreens.waitFor { account.text.toString() == "qianjiu" }
            assertEquals("qianjiu", account.text.toString())
            assertEquals("Zt8#qw92Lm", login.findViewById<EditText>(R.id.loginPasswordEdt).text.toString())
        }
    }
}
