package com.zalnerex.launcher.log

import com.zalnerex.launcher.WelcomeViewModel
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.user.LoginUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The bound log service uploads crash logs to the log server and statistics to the big-data server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class LogUploadTest {
    private val backEnd = RestBackEnd()

    @Before
    fun setUp() {
        backEnd.start()
        // The log (kibana) and big-data servers are micro-services: the custom micro-service line, loaded as the
        // start loads it, and handed by a login to the shared provider as the user's micro-server addresses.
        NetworkLineConfig.updateCustomMicroUrl(backEnd.url())
        WelcomeViewModel(XhApplication.getInstance()).loadHistoryNetworkLine()
        LoginUtil.afterLogin(Account())
    }

    @After
    fun tearDown() = backEnd.close()

    /** A finished log file (written a while ago). */
    private fun log(dir: String, name: String, text: String) = File(dir, name).apply {
        parentFile!!.mkdirs()
        writeText(text)
        setLastModified(System.currentTimeMillis() - 10_000)
    }

    @Test
    fun theBoundServiceUploadsCrashAndStatisticsLogs() {
        val device = XhApplication.getInstance().getDeviceId_2().takeUnless { it.isNullOrEmpty() } ?: "unknown"
        val kibana = "/api/v3/users/0/devices/$device/logs"
        backEnd.answer("POST", kibana, 200, "{}")
        backEnd.answer("POST", "/api/v1/userTrackDataReceiver/collect", 200, "{}")
        val crash = log(LogFile.CRASH_LOG_PATH, "crash#20261215#notes.log", "java.lang.IllegalStateException: boom")
        log(LogFile.BURY_LOG_PATH, "20261214.log", "{\"event\":\"open\"}")
        File(LogFile.LOG_DIR_CRASH_AND_UPLOAD).mkdirs() // the device's log catcher folder, which the service watches

        // HomeActivity binds the service; binding starts its loop.
        val service = Robolectric.buildService(LogService::class.java).create().bind()
        try {
            for (i in 0 until 300) {
                val paths = backEnd.requests().map { it.path!! }
                if (kibana in paths && "/api/v1/userTrackDataReceiver/collect" in paths && !crash.exists()) break
                Thread.sleep(20)
            }
        } finally {
            service.unbind()
        }

        val requests = backEnd.requests()
        val crashUpload = requests.first { it.path == kibana }.body.readUtf8()
        assertTrue(crashUpload, crashUpload.contains("boom") && crashUpload.contains("\"type\":\"CRASH\""))
        assertTrue(requests.any { it.path == "/api/v1/userTrackDataReceiver/collect" })
        assertFalse(crash.exists()) // uploaded, so removed
    }

    /** Before the big-data upload a log over the limit is split into pages; read in turn they hold its lines in order. */
    @Test
    fun aSplitLogKeepsItsLinesInOrder() {
        val lines = (0 until 2000).map { "{\"event\":\"open\",\"n\":$it}" }
        val big = log(XhApplication.getInstance().cacheDir.path + "/split", "20261213.log", lines.joinToString("\n", postfix = "\n"))

        val pages = LogProcessor.splitFile(big, 10_000)

        assertTrue(pages.size > 1)
        assertEquals(lines, pages.flatMap { it.readLines() })
        assertFalse(big.exists())
    }
}
