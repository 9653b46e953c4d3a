/*
 * Exposes two request flows, one of TestUserQR and one of String, each taken straight from a
 * TestRepository.
 */
package com.zalnerex.launcher.user.data.model

import com.zalnerex.launcher.common.data.entity.TestUserQR
import com.zalnerex.launcher.common.model.TestModel
import com.zalnerex.launcher.user.data.TestRepository
import kotlinx.coroutines.flow.Flow

/**
 * <pre>
 *     desc   : 临时测试使用
 *
 * </pre>
 */
class TestModelImpl : TestModel {
    /**
     * Public, unlike the repositories in the other models, so callers can reach it directly.
     */
    val testRepository = TestRepository()
    override fun testRequest(): Flow<TestUserQR> {
        return testRepository.getTestUserQR()
    }

    override fun testRequest2(): Flow<String> {
        return testRepository.getTestUserQR2()
    }
}
