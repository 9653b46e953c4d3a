/*
 * Sends theme requests for the session user to the users/{id}/themes path under url() and returns
 * each LResponse from requestWithRestfulSync. Reading and updating use the same path; the update
 * differs only by posting a JSON body.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import org.json.JSONObject

class ThemeRemoteDataSource : BaseRemoteDataSource(), ThemeDataSource.Remote {
    override fun reqThemes(): LResponse {
        val request = LRequest.Builder()
            .url(url() + "/api/v1/pub/platform/users/" + SessionData.getUserId() + "/themes")
            .build()
        return requestWithRestfulSync(request)
    }

    override fun reqUpdateThemeId(themeId: Int): LResponse {
        // The body holds a single field, so themeId 7 is sent as {"themeId":7}.
        val jsonObject = JSONObject()
        jsonObject.put("themeId", themeId)
        val requestBuilder = LRequest.Builder()
            .url(url() + "/api/v1/pub/platform/users/" + SessionData.getUserId() + "/themes")
            .post(LRequestBody.create(jsonObject))
        return requestWithRestfulSync(requestBuilder.build())
    }
}
