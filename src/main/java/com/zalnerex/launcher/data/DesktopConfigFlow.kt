/*
 * Lazily adapts a response flow: each collect subscribes upstream through a
 * DesktopConfigCollector, so parsing runs only while collected.
 */
package com.zalnerex.launcher.data

import com.zalnerex.launcher.common.data.entity.DesktopConfig
import com.zalnerex.launcher.common.http.LResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DesktopConfigFlow(private val flow: Flow<LResponse>) : Flow<DesktopConfig?> {

    override suspend fun collect(collector: FlowCollector<DesktopConfig?>) {
        flow.collect(DesktopConfigCollector(collector))
    }
}
