/*
 * Listens on the shared event bus for task-list refresh events and reloads the fragment's list,
 * leaving it to the fragment to decide which events count.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import com.xh.module.taskrewardstu.event.RefreshTaskListEvent
import com.xh.response.libcommon.flowbus.FlowBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

internal class RefreshEventSubscriber(private val fragment: TaskRewardListFragment) {
  // Reloads the list on accepted refresh events, debounced by one second.
  fun CoroutineScope.subscribe() {
    launch {
      FlowBus.get()
        .observeEvent(RefreshTaskListEvent::class.java.name, false)
        .filterIsInstance<RefreshTaskListEvent>()
        .filter { fragment.filterRefresh(it) }
        .debounce(1000L)
        .collect { fragment.reload() }
    }
  }
}
