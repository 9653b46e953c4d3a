/*
 * Wraps a response flow so that each collection runs the upstream through
 * RequestUserQrCodeInlinedMapCollector, turning LResponse values into MyQrCode values.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.MyQrCode
import com.zalnerex.launcher.common.http.LResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RequestUserQrCodeInlinedMapFlow(private val flow: Flow<LResponse>) : Flow<MyQrCode> {
    override suspend fun collect(collector: FlowCollector<MyQrCode>) {
        flow.collect(
            RequestUserQrCodeInlinedMapCollector(
                collector
            )
        )
    }
}
