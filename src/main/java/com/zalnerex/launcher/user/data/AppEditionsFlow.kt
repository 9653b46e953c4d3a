/*
 * Maps upstream user ids to app edition lists. Each collect wraps the caller's collector in a
 * fresh AppEditionsCollector and collects upstream through it, so every id received triggers its
 * own remote request.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.db.room.entities.AppEdition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * collect
 *
 * @property upstream Flow<Long>
 * @property repository UserRepository
 * @property needFamilyManager Boolean
 */
class AppEditionsFlow(
    private val upstream: Flow<Long>,
    private val repository: UserRepository,
    private val needFamilyManager: Boolean
) : Flow<ArrayList<AppEdition>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<AppEdition>>) {
        upstream.collect(AppEditionsCollector(collector, repository, needFamilyManager))
    }
}
