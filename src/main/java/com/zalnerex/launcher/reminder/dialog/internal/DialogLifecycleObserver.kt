package com.zalnerex.launcher.reminder.dialog.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Lifecycle observer that calls the supplied dismiss callback on both ON_PAUSE and ON_DESTROY, so
 * the callback can run twice for one owner and must tolerate being repeated.
 */
internal class DialogLifecycleObserver(private val dismiss: () -> Unit)
    : LifecycleObserver{

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dismiss.invoke()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        dismiss.invoke()
    }
}
