/*
 * Declares two test requests, one emitting TestUserQR and one emitting String through Flows.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.TestUserQR
import kotlinx.coroutines.flow.Flow

/**
 * @Description 调用测试代码
 */
interface TestModel {

    fun testRequest(): Flow<TestUserQR>

    fun testRequest2(): Flow<String>
}
