package com.zalnerex.launcher.control

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.zalnerex.launcher.WelcomeViewModel
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.control.eyeshield.EyeShieldManager
import com.zalnerex.launcher.control.scene.SceneControlManager
import com.zalnerex.launcher.control.widget.EyeShieldConfig
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.service.control.ControlActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The control at run time on a student's tablet: the signals other apps send (control,
 * scene), the long-time and night rules it fetches, and the server-timed refresh that brings the
 * eye-shield times and the eye-shield overlay.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = StudentDeviceApplication::class)
class StudentControlRuntimeTest {

    @Test
    fun theControlSignalFetchesTheRulesAndAnnouncesTheNightRule() {
        val app = ControlTestEnv.launcher()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/pub/platform/users/forbidden/detail", 200,
                """{"curfew":{"beginTime":75600000,"endTime":25200000},"periods":[],"controlType":0}""")
            ControlTestEnv.signedIn(backEnd, 7, 1)

            app.sendBroadcast(Intent("com.zalnerex.control.action.all_control"))
            val nightAnnounced = {
                shadowOf(app).broadcastIntents.any {
                    it.action == ControlActions.TIME_CONTROL_CHANGED && it.getStringExtra(ControlActions.EXTRA_CONTROL_TYPE) == "NightControl"
                }
            }
            ControlTestEnv.awaitMain { nightAnnounced() && NightForbidManager.getNightForbid().beginTime == 75600000L }

            assertTrue(backEnd.requests().any { it.path == "/api/v1/pub/platform/users/forbidden/detail?userId=7" })
            assertTrue(nightAnnounced())
            assertEquals(75600000L, NightForbidManager.getNightForbid().beginTime)
            assertEquals(25200000L, NightForbidManager.getNightForbid().endTime)
        }
    }

    @Test
    fun anotherAppsStopSignalEndsItsScene() {
        ControlTestEnv.launcher()
        val app = BaseApplication.getInstance()
        RestBackEnd().start().use { backEnd ->
            val now = System.currentTimeMillis()
            // the control server is a micro-service: the custom micro-service line, loaded as the start loads it
            NetworkLineConfig.updateCustomMicroUrl(backEnd.url())
            WelcomeViewModel(app).loadHistoryNetworkLine()
            backEnd.answer("GET", "/api/v1/pub/scene", 200,
                """[{"sceneId":4,"startAt":${now - 60_000},"endAt":${now + 3_600_000},"updateAt":${now - 60_000},"deleted":0,"packageNames":["com.example.exam","com.example.dict"]}]""")
            ControlTestEnv.signedIn(backEnd, 7, 1)
            // the platform's scene data (the exam's scene also holds a dictionary app) reach the launcher through the control model
            ModelFactory.getControlModel().reqSceneControlDetail(7).blockingFirst()
            assertNotNull(SceneControlManager.getSceneInfoControlInfo("com.example.dict"))

            // the exam app ends its scene; the server no longer lists it
            backEnd.answer("GET", "/api/v1/pub/scene", 200, "[]")
            app.sendBroadcast(Intent("com.zalnerex.control.action.stop_scene_control").putExtra("package_name", "com.example.exam"))
            ControlTestEnv.awaitMain {
                backEnd.requests().count { it.path!!.startsWith("/api/v1/pub/scene") } == 2
                        && SceneControlManager.getSceneInfoControlInfo("com.example.exam") == null
            }

            assertNull(SceneControlManager.getSceneInfoControlInfo("com.example.exam"))
            assertEquals(2, backEnd.requests().count { it.path!!.startsWith("/api/v1/pub/scene?") })
        }
    }

    @Test
    @Config(application = StudentDeviceApplication.ToC::class)
    fun theServersRefreshTimeBringsTheEyeShieldTimesAndTheOverlay() {
        val app = ControlTestEnv.launcher()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v2/pub/platform/users/forbidden/detail", 200,
                """{"controlType":1,"statusRefreshTime":${System.currentTimeMillis()}}""")
                .answer("GET", "/api/v1/platform/student/7/eyeshield/info", 200,
                    """{"whiteApps":[],"times":[{"firstNotify":2,"secondNotify":3,"screenSaver":1}]}""")
            ControlTestEnv.signedIn(backEnd, 7, 1)

            app.sendBroadcast(Intent("com.zalnerex.control.action.all_control"))
            // the refresh runs 2 s after the server's time: it asks for the eye-shield times
            for (i in 0 until 100) {
                if (EyeShieldConfig.getInstance().eyeShieldFirstTime == 120_000L) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            assertEquals(CommonControlsManager.CONTROL_TYPE_TOC, CommonControlsManager.controlType())
            assertEquals(120_000L, EyeShieldConfig.getInstance().eyeShieldFirstTime)
            assertEquals(180_000L, EyeShieldConfig.getInstance().eyeShieldSecondTime)

            // after two minutes of use the eye-shield overlay asks the student to rest
            repeat(121) { EyeShieldManager.increaseElapsedTime() }
            EyeShieldManager.checkEyeShield()
            ControlTestEnv.awaitMain { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.eye_shield_content_tv) != null }
            val overlay = ShadowDialog.getLatestDialog()
            assertTrue(overlay.isShowing)
            assertTrue(overlay.findViewById<TextView>(R.id.eye_shield_content_tv).text.contains("休息"))
        }
    }
}
