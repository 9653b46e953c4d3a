/*
 * Wraps a config flow so that collecting it yields, per config, the downloaded background path or
 * null, via StudyDeskBgCollector.
 */
package com.zalnerex.launcher.data

import com.zalnerex.launcher.common.data.entity.DesktopConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StudyDeskBgFlow(private val flow: Flow<DesktopConfig?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(StudyDeskBgCollector(collector))
    }

}
