/*
 * Collects stream callbacks by wrapping the held flow one operator at a time, so each call applies
 * on top of those made before it. Because catch only sees upstream failures, calling onError after
 * onSuccess also lets it handle exceptions thrown by the success action.
 */
package com.zalnerex.launcher.ext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

data class FlowRequestBuilder<T>(var flow: Flow<T>) {

    fun onStart(action: suspend FlowCollector<T>.() -> Unit) {
        flow = flow.onStart(action)
    }

    fun onSuccess(action: suspend (T) -> Unit) {
        flow = flow.onEach(action)
    }

    fun onError(action: suspend FlowCollector<T>.(Throwable) -> Unit) {
        flow = flow.catch(action)
    }

    // Runs the action on error, then rethrows the error.
    fun onErrorReturn(action: suspend FlowCollector<T>.(Throwable) -> Unit) {
        flow = flow.catch {
            action(it)
            throw it
        }
    }

    fun onComplete(action: suspend FlowCollector<T>.(cause: Throwable?) -> Unit) {
        flow = flow.onCompletion(action)
    }
}
