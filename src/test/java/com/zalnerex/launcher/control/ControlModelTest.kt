package com.zalnerex.launcher.control

import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.model.ModelFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The control model that other parts get from the registry syncs the student's control modes and keeps them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ControlModelTest {

    @Test
    fun studentModesFromTheBackEndAreKeptForTheOtherParts() {
        ControlTestEnv.launcher()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer(
                "GET", "/api/v1/pub/platform/collapse/users/7/modes", 200,
                """[{"modeId":5,"modeName":"作业模式","enabled":true,"apps":[{"packageName":"com.example.book","appName":"课本","control":true,"show":true}]}]"""
            )
            ControlTestEnv.signedIn(backEnd, 7, 1)

            val model = ModelFactory.getControlModel()
            val synced = runBlocking { withTimeout(10_000) { model.reqStudentControlModes(false).first() } }
            val stored = runBlocking { withTimeout(10_000) { model.getStudentControlModes().first() } }

            assertEquals(listOf(5L), synced!!.first.map { it.modeId })
            assertEquals(listOf("作业模式"), stored!!.map { it.name })
            assertEquals(listOf("com.example.book"), model.queryAllModelApps().map { it.packageName })
        }
    }
}
