package com.zalnerex.launcher.message

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.WelcomeViewModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.message.MessageTestSupport.USER_ID
import com.zalnerex.launcher.message.MessageTestSupport.login
import com.zalnerex.launcher.message.MessageTestSupport.waitFor
import com.zalnerex.launcher.message.push.PushUtil
import com.zalnerex.message.sdk.PushServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.net.InetAddress

/** The launcher's own push start, against the push server stand-in, through to a delivered notification. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushDeliveryTest {

    private val app: Application = MessageTestSupport.startProgram()
    private val backEnd = RestBackEnd().start()
    // The security key that PushUtil configures the client with.
    private val server = PushServerStandIn("YOUR_PUSH_APP_SECRET")

    @After
    fun tearDown() {
        PushUtil.release()
        server.close()
        backEnd.close()
    }

    @Test
    fun launcherConnectsAuthorisesAndShowsAPushedNotification() {
        // The push server is a micro-service: the custom micro-service line, loaded as the start loads it and handed by
        // the login to the shared provider, read through UrlCache.pushUrl.
        NetworkLineConfig.updateCustomMicroUrl("http://${InetAddress.getLoopbackAddress().hostAddress}:${server.port}")
        WelcomeViewModel(app).loadHistoryNetworkLine()
        // Signing in and coming to the front starts the push client (ApplicationLikeMessage.whenOnTop).
        // The device's id (the push device number falls back to it when the MDM has no serial number).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        login(backEnd)

        waitFor("authorization") { server.auths.isNotEmpty() }
        assertEquals("$USER_ID", server.auths[0].uid)
        assertEquals("$USER_ID,7", server.auths[0].tags)
        // LauncherPushService keeps the new client id and registers it with the back end.
        waitFor("client registration") { backEnd.requests().any { it.path == "/api/v1/users/$USER_ID/clients/" } }
        val clientId = ModelFactory.getMessageModel().getClientId()
        assertTrue(clientId.startsWith("client-"))
        assertTrue(backEnd.requests().first { it.path == "/api/v1/users/$USER_ID/clients/" }
            .body.readUtf8().contains(clientId))

        val notification = """{"packageName":"com.example.reader","notifyId":5,"title":"Homework","content":"Page 12","userId":$USER_ID}"""
        val message = org.json.JSONObject().put("appId", "platform").put("subAppId", "platform")
            .put("userId", "$USER_ID").put("subMsgType", "app-notification").put("payload", notification)
        server.send(77L, message.toString())

        val model = ModelFactory.getNotificationModel()
        waitFor("the stored notification") { model.getNoRead("com.example.reader").isNotEmpty() }
        assertEquals("Homework", model.getNoRead("com.example.reader")[0].title)
        waitFor("ack") { server.acked.contains(77L) }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitFor("the system notification") { shadowOf(manager).allNotifications.isNotEmpty() }
    }
}
