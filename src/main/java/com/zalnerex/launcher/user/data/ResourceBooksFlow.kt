/*
 * Presents a flow of LResponse as a flow of subject-grouped book lists. Each collection runs
 * through a new ResourceBooksCollector, which may emit null for failed or empty responses.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.db.room.entities.UserResourceBook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.collections.ArrayList

class ResourceBooksFlow(
    private val flow: Flow<LResponse>,
) : Flow<ArrayList<Pair<String, ArrayList<UserResourceBook>>>?> {
    override suspend fun collect(collector: FlowCollector<ArrayList<Pair<String, ArrayList<UserResourceBook>>>?>) {
        flow.collect(ResourceBooksCollector(collector))
    }

}
