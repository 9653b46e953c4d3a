/*
 * Wraps an upstream flow so each emitted pair passes through ReqStudentControlModesCollector
 * before reaching the collector; every collect call builds a new one bound to that collector and
 * the repository.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReqStudentControlModesFlow(
    private val upstream: Flow<Pair<ArrayList<ControlMode>, ArrayList<ControlModeApp>>>,
    private val repository: ControlRepository
) : Flow<Pair<ArrayList<ControlMode>, ArrayList<ControlModeApp>>> {

    override suspend fun collect(collector: FlowCollector<Pair<ArrayList<ControlMode>, ArrayList<ControlModeApp>>>) {
        upstream.collect(ReqStudentControlModesCollector(collector, repository))
    }
}
