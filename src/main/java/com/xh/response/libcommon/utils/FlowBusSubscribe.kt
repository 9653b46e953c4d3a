package com.xh.response.libcommon.utils

import com.xh.response.libcommon.flowbus.FlowBus
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Collects the FlowBus events named after T's class until the calling coroutine ends; with
 * [timeoutMillis] above 0 only the last event of a burst (gaps under it) is handed on.
 */
suspend inline fun <reified T : Any> onSubscribeEvent(
    timeoutMillis: Long = 0L,
    noinline action: suspend (t: T) -> Unit
) {
    val flow = FlowBus.get().observeEvent(T::class.java.name, false).filterIsInstance<T>()
    (if (timeoutMillis > 0) flow.debounce(timeoutMillis) else flow).collect { action(it) }
}
