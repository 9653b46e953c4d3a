package com.xh.module.taskrewardstu

import com.pribelio.http.exception.XhNetException
import com.xh.module.taskrewardstu.ext.businessBean
import com.xh.module.taskrewardstu.modules.quality.model.QualityModel
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.config.BaseXHAppConfig
import com.xh.xhcore.common.config.XHAppConfigProxy
import com.xh.xhcore.common.http.XHMicroServer
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.provider.constants.AuthorityUris
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser
import com.zalnerex.provider.host.SharedDataProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 2 (quality tasks): the gate that asks the task-reward service which edition the family has,
 * through the module's request model, over HTTP to the REST back end.
 */
@RunWith(RobolectricTestRunner::class)
class QualityServiceCodeTest {
    private lateinit var backEnd: RestBackEnd

    @Before
    fun setUp() {
        backEnd = RestBackEnd().start()
        val app = RuntimeEnvironment.getApplication()
        XhBaseApplication.mContext = app
        Robolectric.setupContentProvider(SharedDataProvider::class.java, AuthorityUris.DATA_AUTHORITY)
        CPVDUserData.saveUser(app, CPVDUser().apply { userId = 42; accessToken = "tok-42" })
        XHAppConfigProxy.getInstance().init(object : BaseXHAppConfig() {
            override fun getMicroServerDefaultMap() = mapOf("SA101021" to backEnd.url())
        })
        XHMicroServer.getInstance().clearMicroServerMemoryCache()
    }

    @After
    fun tearDown() {
        backEnd.close()
    }

    @Test
    fun asksTheUsersServiceCodeAndReadsTheEdition() {
        backEnd.answer("GET", "/task-reward-stu/api/v1/configure/users/42/service/code", 200,
            "{\"serviceVersioncode\":\"campus_version\"}")

        val code = runBlocking { QualityModel.getUserCode().first() }

        assertFalse(code.checkNext())
        val request = backEnd.requests().single()
        assertEquals("42", request.requestUrl.queryParameter("studentId"))
        assertEquals("Bearer tok-42", request.getHeader("Authorization"))
    }

    @Test
    fun aRefusedCallCarriesItsTipAndTheServersBusinessError() {
        backEnd.answer("GET", "/task-reward-stu/api/v1/configure/users/42/service/code", 400,
            "{\"code\":10101020304,\"msg\":\"服务未开通\"}")

        try {
            runBlocking { QualityModel.getUserCode().first() }
            fail("the refused call must fail")
        } catch (e: XhNetException) {
            assertEquals("获取用户服务失败", e.failBean.tip)
            assertEquals(400, e.failBean.code)
            assertEquals(10101020304L, e.businessBean?.code)
            assertEquals("服务未开通", e.businessBean?.msg)
        }
    }

    @Test
    fun withNobodySignedInNothingIsSent() {
        CPVDUserData.saveUser(RuntimeEnvironment.getApplication(), null)
        try {
            runBlocking { QualityModel.getUserCode().first() }
            fail("a call without a user must fail")
        } catch (e: Exception) {
            assertTrue(backEnd.requests().isEmpty())
        }
    }
}
