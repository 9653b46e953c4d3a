/*
 * Fetches banners for one user and mode from the platform API, asking for the response signature
 * to be verified, and returns the request as a flow of LResponse.
 */
package com.zalnerex.launcher.banner.data

import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.db.BaseRemoteDataSource

import kotlinx.coroutines.flow.Flow

class BannerRemoteDataSource : BaseRemoteDataSource(), BannerDataSource.Remote {

    override fun refresh(userId: Long, modeId: Long): Flow<LResponse> {
        val builder = LRequest.Builder()
            .url(url() + "/api/v1/pub/platform/users/$userId/modes/$modeId/banners")
            .needVerifyResponseSign()
        return requestByFlow(builder.build())
    }

}
