/*
 * Builds a request for the current user's join-school applications from the SessionData user and
 * school ids. It then suspends until JoinSchoolStatusCallback resumes it with the parsed response
 * or a NetworkException.
 */
package com.zalnerex.launcher.user.data

import com.google.gson.Gson
import com.zalnerex.launcher.common.http.LCall
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.data.entity.UserJoinSchoolApplicationResponse
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun getUserJoinSchoolStatus(): UserJoinSchoolApplicationResponse {
    var url = "/api/v1/pub/platform/users/%s/joinSchool/%s/applications"
    val userId = SessionData.userId.toString()
    val schoolId = SessionData.schoolId.toString()
    // userId and schoolId are passed in the order of the two %s placeholders: user first, then
    // school.
    url = BaseRemoteDataSource.formatUrl(url, userId, schoolId)
    val builder = LRequest.Builder()
    // The subject is the constant "GET", so only the GET branch is taken.
    when ("GET") {
        "GET" -> builder.get().url(url, null)
        "POST" -> {
            val requestBody = LRequestBody.create(Gson().toJson(null as Any?))
            builder.post(requestBody).url(url)
        }
    }
    val request = builder.build()
    // Cancelling the coroutine cancels only the wait here; the callback still holds this
    // continuation.
    return suspendCancellableCoroutine { continuation ->
        LCall(request).execute(JoinSchoolStatusCallback(continuation))
    }
}
