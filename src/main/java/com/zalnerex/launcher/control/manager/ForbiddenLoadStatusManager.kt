/*
 * Keeps a list of load-complete listeners behind one lazily created shared instance; callers
 * register or unregister listeners, and notifyLoadComplete calls each one in registration order.
 */
package com.zalnerex.launcher.control.manager

import kotlin.LazyThreadSafetyMode

class ForbiddenLoadStatusManager {
    private val loadCompleteListeners: MutableList<OnLoadCompleteListener> = ArrayList()

    /**
     * A listener already in the list is ignored, so it is called once per notifyLoadComplete.
     */
    fun registerLoadComplete(loadCompleteListener: OnLoadCompleteListener) {
        if (loadCompleteListeners.contains(loadCompleteListener)) {
            return
        }
        loadCompleteListeners.add(loadCompleteListener)
    }

    fun unregisterLoadComplete(loadCompleteListener: OnLoadCompleteListener) {
        if (!loadCompleteListeners.contains(loadCompleteListener)) {
            return
        }
        loadCompleteListeners.remove(loadCompleteListener)
    }

    fun notifyLoadComplete() {
        loadCompleteListeners.forEach { it.onLoadComplete() }
    }

    companion object {
        /**
         * Created on first access; NONE mode applies no locking around that creation.
         */
        val instance: ForbiddenLoadStatusManager by lazy(mode = LazyThreadSafetyMode.NONE) {
            ForbiddenLoadStatusManager()
        }
    }
}
