/*
 * Adapts a flow of LResponse into a flow of UserAssociation lists, one per response, by collecting
 * upstream through a fresh UserAssociationsCollector.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.user.data.entity.UserAssociation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserAssociationsFlow(private val upstream: Flow<LResponse>) : Flow<List<UserAssociation>?> {
    override suspend fun collect(collector: FlowCollector<List<UserAssociation>?>) {
        upstream.collect(UserAssociationsCollector(collector))
    }
}
