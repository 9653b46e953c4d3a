/*
 * Flow decorator over an upstream CheckDataEntity flow; nothing is pulled from upstream until a
 * downstream collector calls collect.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.application.storage.AutoLogReportManager
import com.zalnerex.launcher.data.CheckDataEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 每收到一条检查结果，先异步检查本地日志上报任务，再向下游转发
class CheckDataMappedFlow(private val upstream: Flow<CheckDataEntity>) : Flow<CheckDataEntity> {
    override suspend fun collect(collector: FlowCollector<CheckDataEntity>) {
        upstream.collect { data ->
            AutoLogReportManager.checkLocalTaskWithAutoLogReportAsync()
            // Each item is forwarded unchanged and in upstream order after the log check is
            // triggered.
            collector.emit(data)
        }
    }
}
