/*
 * Routes Rx disposables either into a caller's CompositeDisposable or, when none is given, into
 * one shared container, so subscriptions without an owner can all be disposed together via clear.
 * Both add and remove ignore a null disposable.
 */
package com.zalnerex.launcher.data.util.plugins.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object DisposablePlugins {

    // Shared container for disposables that have no owning CompositeDisposable
    private val canClearDisposable = CompositeDisposable()

    @JvmStatic
    fun add(d: Disposable?, compositeDisposable: CompositeDisposable? = null) {
        if (d == null)
            return
        if (compositeDisposable != null) {
            compositeDisposable.add(d)
        } else {
            // Here d is smart-cast to non-null, so this call resolves to the private
            // single-argument overload, not to a recursive call.
            add(d)
        }
    }

    @JvmStatic
    fun remove(d: Disposable?, compositeDisposable: CompositeDisposable? = null) {
        if (d == null)
            return
        if (compositeDisposable != null) {
            compositeDisposable.remove(d)
        } else {
            remove(d)
        }
    }

    private fun add(d: Disposable) {
        canClearDisposable.add(d)
    }

    private fun remove(d: Disposable) {
        canClearDisposable.remove(d)
    }

    @JvmStatic
    fun clear() {
        // Disposes everything held so far; the container stays usable for later adds.
        canClearDisposable.clear()
    }

}
