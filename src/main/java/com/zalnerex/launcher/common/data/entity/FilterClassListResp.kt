/*
 * Serializable class record with an id, a type and a name, each nullable and null at first.
 */
package com.zalnerex.launcher.common.data.entity

class FilterClassListResp : java.io.Serializable {
    var classId: Long? = null
    var classType: Int? = null
    var className: String? = null

    companion object {
        private const val serialVersionUID = -14442L
    }
}
