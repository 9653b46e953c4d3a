/*
 * Calls reqForbiddenDetail for a user id and returns the response unparsed.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.http.LResponse

internal val forbiddenDetailResponse: ControlRepository.(userId:Long)-> LResponse = { userId ->
    remoteDataSource.reqForbiddenDetail(userId)
}
