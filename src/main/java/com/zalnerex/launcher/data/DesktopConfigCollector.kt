/*
 * Turns a stream of HTTP responses into desktop configs, emitting one nullable config per
 * response. A response marked as an error stops collection with an exception. A body that fails to
 * parse is logged and passed on as null.
 */
package com.zalnerex.launcher.data

import com.zalnerex.launcher.common.data.entity.DesktopConfig
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ext.toJsonArray
import com.zaze.utils.JsonUtil
import kotlinx.coroutines.flow.FlowCollector

class DesktopConfigCollector(
    private val collector: FlowCollector<DesktopConfig?>
) : FlowCollector<LResponse> {
    override suspend fun emit(value: LResponse) {
        if (value.isError) {
            // The throw propagates to whoever collects the flow and ends it, rather than emitting
            // a null config.
            throw ResponseException(value)
        }
        var desktopConfig: DesktopConfig? = null
        try {
            val jsonArray = value.responseBody.toJsonArray()
            // Only the first array element's "data" string is parsed, so an absent or empty array
            // gives null.
            if (null != jsonArray && 0 < jsonArray.length()) {
                val jsonData = jsonArray.getJSONObject(0).optString("data")
                desktopConfig = JsonUtil.parseJson(jsonData, DesktopConfig::class.java)
            }
        } catch (e: Exception) {
            MyLog.w("[Lc]::", "requestDesktopConfig", e)
        }
        collector.emit(desktopConfig)
    }
}
