package com.zalnerex.launcher.application.storage

import android.os.Looper
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.log.ClientLogManager
import com.zalnerex.launcher.user.UserScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Duration

/**
 * The auto-log loop: a report request the device received is kept locally; the app module's looper
 * (started with the program) resumes it: it asks the platform for the tasks, packs the named app's log,
 * uploads it to the file server and reports the address back, and the accepted task leaves the device.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AutoLogReportTest {
    private val path = "/api/v1/pub/platform/schedule/uploadLog"

    @Test
    fun aReceivedReportRequestIsResumedByTheLooper() {
        RestBackEnd().start().use { backEnd ->
            UserScreens.line(UserScreens.program(), backEnd)
            UserScreens.fileServer(backEnd)
            backEnd.answer("GET", path, 200, """{"tasks":[{"taskId":41,"apps":[{"packageName":"com.example.reader"}]}]}""")
            backEnd.answer("POST", "/", 200, "https://files.example/log/41.zip")
            backEnd.answer("PUT", path, 200, "{}")
            File(ClientLogManager.getCatchLogPath("com.example.reader")).apply { parentFile!!.mkdirs() }.writeText("reader crashed")
            val model = ModelFactory.getAutoLogReportModel()
            model.saveLocalReceiveTaskState()
            var tries = 0 // the marker is written on an IO thread
            while (!model.checkLocalReceiveTaskState().blockingFirst() && tries++ < 200) Thread.sleep(20)

            for (i in 0 until 200) {
                if (backEnd.requests().any { it.method == "PUT" } &&
                        model.getLocalAutoLogReportInfo().blockingFirst().isEmpty()) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(50)
            }

            val requests = backEnd.requests()
            val upload = requests.first { it.requestLine.contains("files.example/FileServer/file/upload/") }
            assertTrue(upload.body.readUtf8().contains("catch#com.example.reader#.log"))
            val report = requests.first { it.method == "PUT" && it.path == path }.body.readUtf8().replace("\\/", "/")
            assertTrue(report, report.contains("\"logUrl\":\"https://files.example/log/41.zip\"") && report.contains("\"taskId\":41"))
            assertTrue(requests.indexOf(requests.first { it.method == "GET" && it.path!!.startsWith(path) }) < requests.indexOf(upload))
            assertEquals(emptyList<Any>(), model.getLocalAutoLogReportInfo().blockingFirst())
        }
    }
}
