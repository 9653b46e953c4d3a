package com.zalnerex.launcher.data.util.plugins

import android.os.Handler
import android.os.Looper

/**
 * Delayed and looping tasks on the main thread.
 */
object TaskPlugins {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val looperTasks = HashMap<LooperTask, Runnable>()

    @JvmStatic
    @JvmOverloads
    fun postTask(runnable: Runnable, delay: Long = 0) {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delay)
    }

    /** The lambda form of postTask(runnable) that Kotlin callers write as a trailing lambda. */
    fun postTask(runnable: () -> Unit) = postTask(Runnable(runnable))

    @JvmStatic
    fun removeTask(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    @JvmStatic
    fun clearAllTask() {
        handler.removeCallbacksAndMessages(null)
        synchronized(looperTasks) { looperTasks.clear() }
    }

    /** Runs the task after its initialDelay() and then again after each calculateNextDelay(); adding it again restarts it. */
    @JvmStatic
    fun addLooperTask(task: LooperTask) {
        removeLooperTask(task)
        val loop = object : Runnable {
            override fun run() {
                try {
                    if (task.runIfAllowed()) task.executed = true
                } finally {
                    synchronized(looperTasks) {
                        if (looperTasks[task] === this) {
                            handler.postDelayed(this, task.nextDelay().coerceAtLeast(0))
                        }
                    }
                }
            }
        }
        task.executed = false
        synchronized(looperTasks) { looperTasks[task] = loop }
        handler.postDelayed(loop, task.firstDelay().coerceAtLeast(0))
    }

    @JvmStatic
    fun removeLooperTask(task: LooperTask) {
        synchronized(looperTasks) { looperTasks.remove(task) }?.let { handler.removeCallbacks(it) }
    }
}
