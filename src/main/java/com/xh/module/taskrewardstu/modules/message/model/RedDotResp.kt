/*
 * Holds a count, a nullable maxCreateTime defaulting to 0, and a required time.
 */
package com.xh.module.taskrewardstu.modules.message.model

data class RedDotResp(
    var count: Int = 0,
    var maxCreateTime: Long? = 0,
    var time: Long,
) {

}
