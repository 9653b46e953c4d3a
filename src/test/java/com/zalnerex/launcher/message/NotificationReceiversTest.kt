package com.zalnerex.launcher.message

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import android.widget.TextView
import com.zalnerex.provider.utils.notification.XhNotification
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.message.MessageTestSupport.USER_ID
import com.zalnerex.launcher.message.MessageTestSupport.login
import com.zalnerex.launcher.message.MessageTestSupport.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.annotation.experimental.LazyApplication

/** The system notifications of pushed app notices, and the receivers through which the user, the apps and the provider act on them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationReceiversTest {

    private val app: Application = MessageTestSupport.startProgram()
    private val backEnd = RestBackEnd().start()
    private val model = ModelFactory.getNotificationModel()
    private val shown get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun signIn() = login(backEnd)

    @After
    fun tearDown() = backEnd.close()

    /** App notices pushed to the launcher, as the push client hands them on; each is stored and shown. */
    private fun pushed(vararg notifyIds: Long): List<AppNotification> {
        val entries = JSONArray()
        notifyIds.forEach { id ->
            val notice = """{"packageName":"com.example.reader","notifyId":$id,"title":"Chapter $id","content":"New chapter"}"""
            val content = JSONObject().put("appId", "platform").put("subAppId", "platform").put("userId", "$USER_ID")
                .put("subMsgType", "app-notification").put("payload", notice)
            entries.put(JSONObject().put("msgId", id).put("content", content.toString()))
        }
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.zalnerex.message.sdk.ACTION_MESSAGE")
            .putExtra("com.zalnerex.message.sdk.KEY_MESSAGE", entries.toString()))
        waitFor("the notices shown") { shown.size == notifyIds.size }
        return model.getNoRead("com.example.reader").filter { it.notifyId in notifyIds }
    }

    /** One program run (each test class runs in a process of its own), a case a receiver. */
    @Test
    fun theUserTheAppsAndTheProviderActOnPushedNotifications() {
        // NotificationStateChangeReceiver: each notification's channel is named by its stored id. The user opens the
        // first (its app is not one the launcher may start) and swipes the second away; both count as read.
        val (first, second) = pushed(1, 2).sortedBy { it.notifyId }
        shown.first { it.channelId == "${first.id}" }.contentIntent.send()
        waitFor("the first read") { model.getNoRead("com.example.reader").map { it.id } == listOf(second.id) }
        shown.first { it.channelId == "${second.id}" }.deleteIntent.send()
        waitFor("the second read") { model.getNoRead("com.example.reader").isEmpty() }

        // AppNotificationReceiver: the user cleared the shade; the app asks the launcher to show its notice again.
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
        app.sendBroadcast(Intent("com.zalnerex.launcher.app.notification.show")
            .putExtra("package_name", "com.example.reader").putExtra("notification_id", 1L))
        waitFor("shown again") { shown.map { it.channelId } == listOf("${first.id}") }
        // BannerNotificationReceiver: a removal cancels it.
        app.sendBroadcast(Intent("com.zalnerex.launcher.send_banner_notification").putExtra("remove_notification", first.id.toInt()))
        waitFor("removed") { shown.isEmpty() }
        // BannerNotificationReceiver: an app's own notice to show is a banner over the screen.
        app.sendBroadcast(Intent("com.zalnerex.launcher.send_banner_notification").putExtra("show_notification",
            XhNotification().apply { id = 77; packageName = "com.example.reader"; title = "Quiz"; content = "Starts now" }))
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        waitFor("the banner") { windows.views.any { v -> v.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == "Quiz" } }

        // NotificationMessageReadReceiver: the provider reads one notice (its notification goes), then all of the app.
        val more = pushed(4, 5, 6).associateBy { it.notifyId }
        val read = { notifyId: Long ->
            app.sendBroadcast(Intent("com.zalnerex.cpvd.notification.message.read")
                .putExtra("packageName", "com.example.reader").putExtra("notifyId", notifyId))
        }
        read(5L)
        waitFor("one read") { model.getNoRead("com.example.reader").size == 2 }
        waitFor("its notification gone") { shown.none { it.channelId == "${more[5L]!!.id}" } }
        read(0L)
        waitFor("all read") { model.getNoRead("com.example.reader").isEmpty() }
        assertEquals(0L, model.getNoReadCount())
        // an id that no notice holds finds nothing
        assertNull(model.search(more.values.maxOf { it.id } + 1))
    }
}
