/*
 * Serializable page of record content, with first and last flags that both default to false.
 */
package com.zalnerex.launcher.common.data.entity

import java.io.Serializable

class ControlRecordListResp : Serializable {
    companion object {
        private const val serialVersionUID = -78L
    }

    var first = false
    var last = false
    var content: List<RecordContentBean>? = null
}
