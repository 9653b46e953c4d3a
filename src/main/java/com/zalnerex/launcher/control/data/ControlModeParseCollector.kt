package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp

import kotlin.collections.ArrayList

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONArray

// Parses the control mode list response into the modes and the apps belonging to them.
internal class ControlModeParseCollector(
    private val collector: FlowCollector<Pair<ArrayList<ControlMode>, ArrayList<ControlModeApp>>>
) : FlowCollector<LResponse> {
    override suspend fun emit(value: LResponse) {
        with(value) {
            // An unsuccessful response throws with the error text and ends collection; nothing is
            // emitted for it.
            if (!isSuccessful) throw IllegalStateException(printError().toString())
            // A body that is not a JSON array throws here.
            val array = JSONArray(responseBody)
            val modes = arrayListOf<ControlMode>()
            val controlApps = arrayListOf<ControlModeApp>()

            for (i in 0 until array.length()) {
                val mode = array.getJSONObject(i)
                // A missing modeId falls back to 0, which is also copied into the app ids.
                val modeId = mode.optLong("modeId", 0)
                // Priority is the position in the response, so the server's order ranks the modes:
                // the first entry gets 0.
                modes.add(
                    ControlMode(
                        modeId = modeId,
                        name = mode.optString("modeName"),
                        modeType = mode.optInt("modeType", 0),
                        enabled = mode.optBoolean("enabled", false),
                        duration = mode.optLong("duration", -1),
                        committedDuration = mode.optLong("committedDuration", -1),
                        locked = mode.optBoolean("locked", false),
                        lockedUntil = mode.optLong("lockUntil", -1),
                        evaluateUntil = mode.optLong("evaluateUntil", -1),
                        order = i
                    )
                )

                val apps = mode.optJSONArray("apps")
                // A mode without apps is still kept; it only adds no app rows.
                if (apps != null && apps.length() != 0) {
                    for (j in 0 until apps.length()) {
                        val app = apps.getJSONObject(j)
                        val packageName = app.optString("packageName")
                        // The id joins package and mode, e.g. "pkg" in mode 7 gives "pkg_7",
                        // so one package can appear under several modes.
                        controlApps.add(
                            ControlModeApp(
                                id = "${packageName}_${modeId}",
                                packageName = packageName,
                                appName = app.optString("appName"),
                                iconUrl = app.optString("icon"),
                                control = app.optBoolean("control"),
                                show = app.optBoolean("show"),
                                duration = app.optLong("duration", -1),
                                enabled = app.optBoolean("enabled", false),
                                modeId = modeId
                            )
                        )
                    }
                }
            }
            // One pair per response, emitted only after the whole array has parsed.
            collector.emit(modes to controlApps)
        }
    }
}
