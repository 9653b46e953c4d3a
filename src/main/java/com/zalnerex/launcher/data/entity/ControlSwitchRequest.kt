/*
 * Holds a request to switch a package's control status for a class, with a disable duration and
 * the operator.
 */
package com.zalnerex.launcher.data.entity

class ControlSwitchRequest {
    /**
     * 班级id
     */
    var classId: Long? = null

    /**
     * 控制名称
     */
    var packageName: String? = null

    /**
     * 控制状态
     */
    var status: Int? = null

    /**
     * 禁用时长
     */
    var disableDuration: Long? = null

    /**
     * 操作人
     */
    var operator: Long? = null
}
