package com.zalnerex.launcher.home

import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.view.View
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.common.constants.anno.UpdateStatus
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.platform.R
import com.zalnerex.launcher.user.UserScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The desktop's app cards: a tap starts an installed app or downloads one again; a long press
 * opens the operate pop-up whose clear, uninstall and remove actions reach the device.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeAppCardTest {
    private lateinit var desk: HomeDesk

    @After
    fun tearDown() = desk.close()

    private fun start(userType: Int = 1): HomeDesk {
        desk = HomeDesk()
        desk.loggedIn(userType)
        return desk
    }

    private fun press(view: View) {
        desk.idle(6)
        view.performClick()
        desk.idle()
    }

    private fun confirm() {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        press(dialog.findViewById(R.id.dialogSureBtn))
    }

    private fun operateWindow(home: HomeActivity, name: String): View {
        desk.waitFor { desk.card(home.window.decorView, name) != null }
        val card = checkNotNull(desk.card(home.window.decorView, name)) { desk.backEnd.requests().map { it.path }.toString() }
        assertTrue(card.performLongClick())
        desk.idle()
        return shadowOf(desk.app).latestPopupWindow.contentView
    }

    @Test
    fun tapStartsAnInstalledAppAndDownloadsAFailedOneAgain() {
        start()
        desk.install("com.example.notes")
        val apps = "[" + desk.appJson("com.example.notes", "笔记") + "," +
                desk.appJson("com.example.maths", "数学", desk.backEnd.url() + "apk/maths.apk")
        desk.checkData("$apps]")
        desk.open()
        // by the next start the school has added an app: the desktop's list turns to the new list, one card per app
        desk.checkData(apps + "," + desk.appJson("com.example.words", "词典") + "]")
        val home = desk.open()
        desk.waitFor { desk.card(home.window.decorView, "词典") != null }
        desk.idle()
        assertEquals(listOf("笔记", "数学", "词典").sorted(), UserScreens.texts(home.findViewById(R.id.appsRv)).sorted())

        press(checkNotNull(desk.card(home.window.decorView, "笔记")) { desk.backEnd.requests().map { it.path }.toString() })
        var started: Intent? = null
        desk.waitFor {
            started = shadowOf(home).nextStartedActivity ?: shadowOf(desk.app).nextStartedActivity
            started != null
        }
        assertEquals("com.example.notes", started?.component?.packageName ?: started?.`package`)

        // the last download of the app that isn't installed failed: a tap queues it anew
        AppProgressHandler.getInstance().post("com.example.maths", 15, 0)
        desk.idle()
        press(desk.card(home.window.decorView, "数学")!!)
        desk.waitFor { desk.backEnd.requests().any { it.path == "/apk/maths.apk" } }
        assertTrue(desk.backEnd.requests().map { it.path }.toString(), desk.backEnd.requests().any { it.path == "/apk/maths.apk" })
    }

    @Test
    fun returningToTheTopResumesAPausedInstall() {
        start()
        desk.checkData("[" + desk.appJson("com.example.maths", "数学") + "]")
        val home = desk.open()
        desk.waitFor { desk.card(home.window.decorView, "数学") != null }
        // the app's install was paused (its task kept from an earlier list): the desktop's return to its top hands it back to the download queue
        val model = ModelFactory.getAppUpdateModel()
        model.saveAppUpdateTask(AppUpdateTask().apply {
            packageName = "com.example.maths"; appName = "数学"; versionCode = 3
            downloadUrl = desk.backEnd.url() + "apk/maths.apk"; status = UpdateStatus.INSTALL_PAUSE
        })
        home.viewModel.returnTop()
        desk.waitFor { desk.backEnd.requests().any { it.path == "/apk/maths.apk" } }
        assertTrue(desk.backEnd.requests().map { it.path }.toString(), desk.backEnd.requests().any { it.path == "/apk/maths.apk" })
    }

    @Test
    fun operatePopUpClearsDataAndUninstalls() {
        start()
        desk.install("com.example.notes")
        desk.install("com.example.games")
        desk.checkData("[" + desk.appJson("com.example.notes", "笔记") + "," + desk.appJson("com.example.games", "游戏") + "]",
                """[{"packageName":"com.example.notes","permission":1},{"packageName":"com.example.games","permission":3}]""")
        val data = File(Environment.getExternalStorageDirectory(), "Android/data/com.example.notes/files/n.txt")
        data.parentFile!!.mkdirs()
        data.writeText("note")
        val home = desk.open()
        desk.waitFor { desk.card(home.window.decorView, "笔记") != null }

        var window = operateWindow(home, "笔记")
        assertEquals(View.GONE, window.findViewById<View>(R.id.app_operate_delete_btn).visibility)
        assertTrue(UserScreens.texts(window).containsAll(listOf("清除数据", "清除缓存")))
        press(window.findViewById(R.id.app_operate_clear_data_btn))
        confirm()
        desk.waitFor { !data.exists() }
        assertFalse(data.exists())

        window = operateWindow(home, "游戏")
        assertTrue(UserScreens.texts(window).containsAll(listOf("清除数据", "清除缓存", "卸载")))
        press(window.findViewById(R.id.app_operate_delete_btn))
        confirm()
        // the uninstall waits its turn on the program's io worker
        desk.waitFor(30_000) { (desk.mdm.policies["uninstalledApps"] as? Set<*>)?.contains("com.example.games") == true }
        assertEquals(setOf("com.example.games"), desk.mdm.policies["uninstalledApps"])
    }

    @Test
    fun teacherRemovesAPersonalAppFromTheDesktop() {
        start(userType = 2)
        desk.install("com.example.paint")
        ModelFactory.getPersonalAppModel().savePersonalAppData("com.example.paint")
        val home = desk.open()
        val name = "个人应用" // the card's type label
        // the card shows the app's name above its type label
        desk.waitFor { desk.card(home.window.decorView, name) != null }
        assertEquals(listOf("com.example.paint", name), UserScreens.texts(desk.card(home.window.decorView, name)!!))
        val window = operateWindow(home, name)
        assertTrue(UserScreens.texts(window).containsAll(listOf("com.example.paint", "从桌面移除")))
        press(window.findViewById(R.id.tvRemoveFromDesktop))
        confirm()
        desk.waitFor { desk.card(home.window.decorView, name) == null }
        assertNull(ModelFactory.getPersonalAppModel().loadPersonalAppData("com.example.paint"))
        assertNull(desk.card(home.window.decorView, name))
    }
}
