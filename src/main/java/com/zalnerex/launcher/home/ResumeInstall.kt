/*
 * Waits one second, then starts the download again for every update task whose install was paused.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.model.ModelFactory
import kotlinx.coroutines.delay

suspend fun resumeInstall() {
    // 延迟一秒后进行
    delay(1000)
    ModelFactory.getAppUpdateModel().installPauseAppUpdateTask.forEach {
        ModelFactory.getAppUpdateModel().downloadApp(it, true)
    }
}
