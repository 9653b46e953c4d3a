/*
 * Wraps an upstream of edition lists so that, on each collect, every list passes through a new
 * SelectedEditionCollector before reaching the caller's collector.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.db.room.entities.AppEdition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedEditionFlow(
    private val upstream: Flow<ArrayList<AppEdition>>,
    private val repository: UserRepository
) : Flow<ArrayList<AppEdition>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<AppEdition>>) {
        upstream.collect(SelectedEditionCollector(collector, repository))
    }
}
