/*
 * Subscribes lifecycle-bound callbacks to events from FlowBus that are keyed by the reified type's
 * class name. Each subscription narrows the stream to T, debounces it and passes each surviving
 * value to the action.
 */
package com.xh.module.taskrewardstu.manager

import androidx.lifecycle.LifecycleCoroutineScope
import com.xh.response.libcommon.flowbus.FlowBus
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 *
 * Description : 消息订阅者
 *
 */
object EventManager {

    /**
     * With the default 1000 ms, events at 0 and 500 ms deliver only the second, at about 1500 ms.
     */
    @JvmStatic
    inline fun <reified T : Any?> onSubscribeEvent(
        lifecycleScope: LifecycleCoroutineScope,
        timeoutMillis: Long = 1000,
        noinline action: (t: T) -> Unit
    ) {

        lifecycleScope.launchWhenResumed {
            launch {
                // Publishers must post under the same class-name key.
                FlowBus.get().observeEvent(T::class.java.name, false)
                    .filterIsInstance<T>()
                    .debounce(timeoutMillis)
                    .collect { action(it) }
            }
        }
    }

    /**
     * The predicate runs before debounce, so rejected events never restart the quiet window.
     */
    @JvmStatic
    inline fun <reified T : Any?> onSubscribeEvent(
        lifecycleScope: LifecycleCoroutineScope,
        noinline predicate: suspend (t: T) -> Boolean,
        noinline action: (t: T) -> Unit
    ) {
        lifecycleScope.launchWhenResumed {
            launch {
                FlowBus.get().observeEvent(T::class.java.name, false)
                    .filterIsInstance<T>()
                    .filter(predicate)
                    .debounce(1000L)
                    .collect { action(it) }
            }
        }
    }
}
