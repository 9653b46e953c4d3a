/*
 * Wraps a flow of responses so that collecting it yields parsed mode and app lists. Nothing runs
 * until collect is called. After that, every upstream response passes through
 * ControlModeParseCollector, and a parse failure ends the collection.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp

import kotlin.collections.ArrayList

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(ExperimentalCoroutinesApi::class)
internal class ControlModeParseFlow(private val upstream: Flow<LResponse>) :
    Flow<Pair<ArrayList<ControlMode>, ArrayList<ControlModeApp>>> {
    @InternalCoroutinesApi
    override suspend fun collect(
        collector: FlowCollector<Pair<ArrayList<ControlMode>, ArrayList<ControlModeApp>>>
    ) {
        // Emission suspends upstream, so the next response is taken only after the current one has
        // been parsed and handled downstream.
        upstream.collect(
            collector = ControlModeParseCollector(
                collector = collector
            )
        )
    }
}
