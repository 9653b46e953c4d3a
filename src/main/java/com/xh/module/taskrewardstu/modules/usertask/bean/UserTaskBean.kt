/*
 * Holds one task as a serializable entry for a multi-type list.
 */
package com.xh.module.taskrewardstu.modules.usertask.bean

import com.xh.module.taskrewardstu.http.response.QuickMultipleEntity
import java.io.Serializable

class UserTaskBean(var taskName: String? = null,
                   var taskId: String? = null,
                   var rewardStar: Int = 0,
                   var taskLabelId: Int = 0,
                   var taskLabelName: String? = null,
                   val period: String? = "",
                   var periodId: Int = 0,
                   var taskType: Int = 0,
                   var localId: String? = "",
                   var imgUrl: String? = "",
                   var sort: Int = 0) : QuickMultipleEntity(),Serializable {
    /**
     * A null taskId gives type 0 and any other value gives type 1, so an empty taskId still counts
     * as 1.
     */
    override val itemType: Int get() {
        return if (taskId == null) 0 else 1
    }
}
