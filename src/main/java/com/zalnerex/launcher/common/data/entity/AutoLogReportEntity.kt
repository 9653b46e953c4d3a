/*
 * Serializable holder for a nullable list of AutoLogTaskData entries.
 */
package com.zalnerex.launcher.common.data.entity

import java.io.Serializable

class AutoLogReportEntity : Serializable {
    var tasks: List<AutoLogTaskData>? = null

    companion object {
        private const val serialVersionUID = -91L
    }
}
