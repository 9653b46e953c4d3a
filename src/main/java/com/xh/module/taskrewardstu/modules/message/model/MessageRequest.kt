/*
 * Returns the createTime of the newest message that has state 1 and comes from a user other than
 * the current one, or -1 when no message qualifies.
 */
package com.xh.module.taskrewardstu.modules.message.model

import com.xh.module.taskrewardstu.http.response.MessageDto
import com.xh.response.libcommon.manager.LibUserManager

/**
 * @param [sorted] true 从倒序list获取，即first为最新
 */
fun List<MessageDto>?.getListMaxCreateTime(
    sorted: Boolean = true
): Long {
    this?.filter {
        it.userId != LibUserManager.get().userId
    }?.filter {
        it.state == 1
    }?.apply {

        if (this.isNotEmpty()) {
            // Which end is newest depends on the list's order. With sorted true the first item is
            // taken, otherwise the last.
            return if (sorted) {
                first().createTime
            } else {
                last().createTime
            }
        }

    }
    return -1

}
