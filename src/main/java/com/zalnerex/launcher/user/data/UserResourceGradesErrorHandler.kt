/*
 * Takes a collector and a throwable, and only logs the throwable's localized message as a warning
 * under the [Lc]:: tag.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.db.room.entities.UserResourceGrade
import kotlinx.coroutines.flow.FlowCollector

class UserResourceGradesErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<List<UserResourceGrade>?>, e: Throwable) {
        MyLog.w("[Lc]::", "获取用户资源年级信息错误：${e.localizedMessage}")
    }
}
