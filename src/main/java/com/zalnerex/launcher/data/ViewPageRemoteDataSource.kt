/*
 * Builds the desktop config request for the platform endpoint and returns its responses as a flow
 * from requestByFlow.
 */
package com.zalnerex.launcher.data

import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import kotlinx.coroutines.flow.Flow

class ViewPageRemoteDataSource : BaseRemoteDataSource() {
    fun requestDesktopConfig(configs: Int): Flow<LResponse> {
        val params = HashMap<String, String>()
        params["configs"] = configs.toString()
        // The school id is read from SessionData when this method is called, not when the flow is
        // collected.
        params["schoolId"] = SessionData.schoolId.toString()
        return requestByFlow(
            LRequest.Builder()
                .url("${url()}/api/v1/pub/platform/desktop/config", params)
                .build()
        )
    }
}
