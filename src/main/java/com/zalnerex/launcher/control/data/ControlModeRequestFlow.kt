/*
 * Turns a flow of user ids into a flow of control mode responses. It makes one
 * reqStudentControlModes call per id when collected. The calls run one after another, and each
 * response is emitted before the next id is taken.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.http.LResponse

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(ExperimentalCoroutinesApi::class)
internal class ControlModeRequestFlow(private val upstream: Flow<Long>,
    private val repository: ControlRepository
) : Flow<LResponse> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<LResponse>) {
        upstream.collect(
            collector = ControlModeRequestCollector(
                collector = collector,
                repository = repository
            )
        )
    }

}
