package com.zalnerex.launcher.message

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.zalnerex.launcher.assist.AssistService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.box.BoxManager
import com.zalnerex.service.ServerConfig
import com.zalnerex.service.ServiceAddress
import com.zalnerex.service.file.dispatch.DispatchFileAddressLoader
import java.io.File
import java.net.URI
import com.zalnerex.launcher.message.MessageTestSupport.USER_ID
import com.zalnerex.launcher.message.MessageTestSupport.login
import com.zalnerex.launcher.message.MessageTestSupport.waitFor
import com.zalnerex.provider.core.db.CPVDMessageData
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * LauncherPushService's dispatch of what the push client hands on (its local broadcasts), one case a branch;
 * the whole way from the push server is PushDeliveryTest.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushDispatchTest {

    private val app: Application = MessageTestSupport.startProgram()
    private val backEnd = RestBackEnd().start()
    /** The classroom file box (a file server on the school's network). */
    private val box = RestBackEnd().start().answer("GET", "/apps/atlas-2.apk", 200, "atlas 2 apk")

    @Before
    fun signIn() {
        // The launcher's own assist service answers its bind (Robolectric binds no service by itself).
        val assist = Robolectric.buildService(AssistService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AssistService::class.java), assist.onBind(Intent()))
        login(backEnd)
    }

    @After
    fun tearDown() {
        backEnd.close()
        box.close()
    }

    private fun message(subMsgType: String, payload: String, userId: Long = USER_ID, subAppId: String = "platform") =
        JSONObject().put("appId", "platform").put("subAppId", subAppId).put("userId", "$userId")
            .put("subMsgType", subMsgType).put("payload", payload).put("style", 1)

    /** What the push client broadcasts for received messages (PushActionHelper.onReceiverMessage). */
    private fun deliver(vararg messages: JSONObject) {
        val entries = JSONArray()
        messages.forEachIndexed { i, m -> entries.put(JSONObject().put("msgId", i + 1).put("content", m.toString())) }
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.zalnerex.message.sdk.ACTION_MESSAGE")
            .putExtra("com.zalnerex.message.sdk.KEY_MESSAGE", entries.toString()))
    }

    private fun requested(path: String) = backEnd.requests().count { it.path!!.substringBefore('?') == path }

    /**
     * One program run (each test class runs in a process of its own, as the program's singletons do), a case a
     * branch of LauncherPushService.
     */
    @Test
    fun eachPushMessageGoesWhereItsKindBelongs() {
        // Auth: a new client id is kept and registered once; a repeated or empty one changes nothing.
        val clients = "/api/v1/users/$USER_ID/clients/"
        val auth = { id: String ->
            LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.zalnerex.message.sdk.ACTION_AUTH")
                .putExtra("com.zalnerex.message.sdk.KEY_CODE", 100).putExtra("com.zalnerex.message.sdk.KEY_CLIENT_ID", id))
        }
        auth("client-a")
        auth("client-a")
        auth("")
        auth("client-b")
        waitFor("two registrations") { requested(clients) == 2 }
        assertEquals("client-b", ModelFactory.getMessageModel().getClientId())

        // Control service: the student's control modes are fetched.
        val modes = "/api/v1/pub/platform/collapse/users/$USER_ID/modes"
        var before = requested(modes)
        deliver(message("control-service", ""))
        waitFor("the control modes request") { requested(modes) > before }

        // App upgrade: the box, known to the platform's apps at its shared address, is checked, and the user's app
        // list is fetched.
        val boxAt = URI(box.url())
        DispatchFileAddressLoader().updateServiceAddresses(0, ServerConfig.getConfig().boxFileServiceConfig().serviceType,
            listOf(ServiceAddress(boxAt.host, boxAt.port)))
        val apps = "/api/v1/pub/platform/users/$USER_ID/apps/"
        before = requested(apps)
        deliver(message("app-upgrade", ""))
        waitFor("the app list request") { requested(apps) > before }
        assertTrue(BoxManager.isBoxEnable)

        // App upgrade preparation: with the box found, the new version is fetched from the box ahead of the upgrade.
        deliver(message("app-upgrade-prepare", """{"appId":"a9","taskId":"t9","packageName":"com.example.atlas",
            "appName":"Atlas","versionName":"2.0","versionCode":2,"downloadUrl":"${backEnd.url()}apps/atlas-2.apk"}"""))
        val updates = ModelFactory.getAppUpdateModel()
        waitFor("the pre-downloaded version") { updates.getAppUpdateTask("com.example.atlas")?.status == 201 }
        assertEquals(listOf("/apps/atlas-2.apk"), box.requests().map { it.path })
        assertEquals("atlas 2 apk", File(updates.getAppUpdateTask("com.example.atlas")!!.savePath).readText())

        // Assist notice: handed to the launcher's assist service, which starts the assist and fetches its tasks.
        deliver(message("assist-notify", """{"operate":"ENTRY","assistId":"a1"}"""))
        waitFor("the assist's tasks request") { requested("/api/v1/pub/platform/assists/a1/tasks") > 0 }

        // Message sync: a version that is no number is only logged; the next one asks the back end what changed.
        val changes = "/api/v2/pub/versionChange"
        before = requested(changes)
        deliver(message("app-syncMessage", "latest"), message("app-syncMessage", "5"))
        waitFor("the version change request") { requested(changes) > before }
        assertEquals(before + 1, requested(changes))

        // Notifications: another user's notice is dropped, the user's own is stored, and neither is forwarded.
        val notice = { title: String -> """{"packageName":"com.example.reader","notifyId":1,"title":"$title"}""" }
        deliver(message("app-notification", notice("Not yours"), userId = USER_ID + 1),
            message("app-notification", notice("Yours")))
        val model = ModelFactory.getNotificationModel()
        waitFor("the user's notification") { model.getNoRead("com.example.reader").isNotEmpty() }
        assertEquals(listOf("Yours"), model.getNoRead("com.example.reader").map { it.title })
        assertNull(CPVDMessageData.getMessage(app, USER_ID, "com.example.reader"))

        // Other apps' messages: forwarded through the shared provider, counted unread for that app.
        deliver(message("homework", "{}", subAppId = "com.example.homework"))
        waitFor("the forwarded message counted") { CPVDMessageData.getMessage(app, USER_ID, "com.example.homework")?.unReadCount == 1 }
        assertTrue(CPVDMessageData.getMessage(app, USER_ID, "com.example.homework").lastMessage.contains("\"subMsgType\":\"homework\""))
    }
}
