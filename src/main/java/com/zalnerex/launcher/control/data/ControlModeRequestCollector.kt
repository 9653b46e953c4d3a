package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.http.LResponse

import kotlinx.coroutines.flow.FlowCollector

// Requests the control modes for every user id emitted upstream.
internal class ControlModeRequestCollector(
    private val collector: FlowCollector<LResponse>,
    private val repository: ControlRepository
) : FlowCollector<Long> {
    /**
     * One request per emitted id, awaited before the next; unsuccessful responses pass through for
     * the parse step to reject.
     */
    override suspend fun emit(value: Long) {
        collector.emit(repository.remoteDataSource.reqStudentControlModes(value))
    }
}
