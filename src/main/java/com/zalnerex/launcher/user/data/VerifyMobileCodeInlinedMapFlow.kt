/*
 * Wraps a response flow so that each collection goes through VerifyMobileCodeInlinedMapCollector
 * and fails on the first error response.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.http.LResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VerifyMobileCodeInlinedMapFlow(private val flow: Flow<LResponse>) : Flow<LResponse> {
    override suspend fun collect(collector: FlowCollector<LResponse>) {
        flow.collect(
            VerifyMobileCodeInlinedMapCollector(
                collector
            )
        )
    }
}
