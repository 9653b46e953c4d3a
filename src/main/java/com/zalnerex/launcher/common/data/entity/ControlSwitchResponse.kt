/*
 * Holds a class's overall control status, its lift time and the package currently blocked, all
 * nullable.
 */
package com.zalnerex.launcher.common.data.entity

class ControlSwitchResponse {

    /**
     * 班级ID
     */
    val classId: Long? = null

    /**
     * 总管控状态
     */
    var status: Int? = null

    /**
     * 解禁时间
     */
    var disableUntil: Long? = null

    /**
     * 当前禁止的包名
     */

    var packageName: String? = null

}
