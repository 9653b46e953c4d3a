/*
 * Holds one shared flow per event name, created by whichever observe or post reaches that name
 * first, and emits posted events inside viewModelScope, so a post is dropped once the ViewModel is
 * cleared; a logger bound earlier traces each post.
 */
package com.xh.response.libcommon.flowbus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 事件总线
 */
@PublishedApi
internal class FlowBusCore : ViewModel() {
    private val eventFlows = hashMapOf<String, MutableSharedFlow<Any>>()

    /**
     * The first call for a name fixes its replay, so a post made before any sticky observe leaves
     * that name without replay.
     */
    private fun getFlow(eventName: String, isSticky: Boolean = false): MutableSharedFlow<Any> {
        return eventFlows.getOrElse(eventName) {
            // The very large extra buffer means emit practically never suspends.
            MutableSharedFlow<Any>(
                replay = if (isSticky) 1 else 0,
                extraBufferCapacity = Int.MAX_VALUE,
                onBufferOverflow = BufferOverflow.SUSPEND
            ).also {
                eventFlows[eventName] = it
            }
        }
    }

    fun observeEvent(eventName: String, isSticky: Boolean) =
        getFlow(eventName, isSticky)

    private var logger: ((String) -> Unit)? = null

    fun bindLogger(log: (String) -> Unit) {
        logger = log
    }

    fun postEvent(eventName: String, event: Any) {
        log("start postEvent($eventName,$event)")
        viewModelScope.launch {
            val post = getFlow(eventName)
            post.emit(event)
            log("end postEvent($eventName)")
        }
    }

    private fun log(msg: String) {
        logger?.invoke(msg)
    }
}
