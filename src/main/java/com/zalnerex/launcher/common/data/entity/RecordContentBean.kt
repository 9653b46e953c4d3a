/*
 * Serializable trace record whose display string is derived from its line list.
 */
package com.zalnerex.launcher.common.data.entity

import java.io.Serializable

class RecordContentBean : Serializable {
    var dateTime: String? = null
    var traceDisplayContent: List<String>? = null

    // Built lazily from traceDisplayContent when not yet set
    var traceDisplayContentString: String? = null
        get() {
            // Recomputes while the cached value is null or empty, so ["a","b"] becomes "a\nb".
            // Once the value is non-empty, later list changes are not reflected.
            if (field.isNullOrEmpty()) {
                field = traceDisplayContent?.joinToString("\n")
            }
            return field
        }
        private set

    companion object {
        /**
         * Kept fixed so serialized instances remain readable.
         */
        private const val serialVersionUID = -73448L
    }
}
