/*
 * Passes responses downstream unchanged but throws ResponseException on an error response, which
 * ends the flow before the collector sees that response.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import kotlinx.coroutines.flow.FlowCollector

class VerifyMobileCodeInlinedMapCollector(private val collector: FlowCollector<LResponse>) : FlowCollector<LResponse> {
    override suspend fun emit(response: LResponse) {
        if (response.isError) {
            throw ResponseException(response)
        }
        collector.emit(response)
    }
}
