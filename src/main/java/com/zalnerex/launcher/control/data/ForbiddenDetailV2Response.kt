/*
 * Calls reqForbiddenDetailV2 with the mode id and user id and returns the response unparsed.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.http.LResponse

internal val forbiddenDetailV2Response: ControlRepository.(modeId:Long, userId:Long)-> LResponse = { modeId, userId ->
    remoteDataSource.reqForbiddenDetailV2(modeId, userId)
}
