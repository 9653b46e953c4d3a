/*
 * Maps each HTTP response from the upstream flow to a MyQrCode, publishes it to
 * UserRepository.myQrcodeEmitFlow, and then passes it downstream. A failed response or a parse
 * error yields a default MyQrCode, so this collector does not throw for a bad reply.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.MyQrCode
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.component.MyLog
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class RequestUserQrCodeInlinedMapCollector(private val collector: FlowCollector<MyQrCode>) : FlowCollector<LResponse> {
    override suspend fun emit(response: LResponse) {
        var myQrCode: MyQrCode
        myQrCode = try {
            if (response.isSuccessful) {
                // A null body makes the !! operator throw, and the catch below turns that into the
                // default MyQrCode, the same as for malformed JSON.
                val jsonObject = JSONObject(response.responseBody!!)
                MyQrCode(
                    jsonObject.optBoolean("showResponseParentQrCode"),
                    jsonObject.optString("url")
                )
            } else {
                MyQrCode()
            }
        } catch (e: Exception) {
            MyLog.w("[Lc]::Error", "requestUserQrCode ", e)
            MyQrCode()
        }
        // The repository flow receives the value before the downstream collector does, so the
        // downstream emit waits if this call suspends.
        UserRepository.myQrcodeEmitFlow.emit(myQrCode)
        collector.emit(myQrCode)
    }
}
