/*
 * Serializable filter options for control records: the apps and classes that can be picked, both
 * null until filled in.
 */
package com.zalnerex.launcher.common.data.entity

import java.io.Serializable

class ControlRecordFilterResp : Serializable {
    companion object {
        private const val serialVersionUID = -18L
    }

    /**
     * 应用
     */
    var apps: List<FilterAppListResp>? = null

    /**
     * 班级
     */
    var classes: List<FilterClassListResp>? = null
}
