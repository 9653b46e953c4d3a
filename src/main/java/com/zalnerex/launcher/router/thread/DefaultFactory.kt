package com.zalnerex.launcher.router.thread

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes the threads of a pool: named "<name>-<n>", not daemons, at normal priority.
 */
class DefaultFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, "$name-${count.getAndIncrement()}").apply {
            if (isDaemon) isDaemon = false
            if (priority != Thread.NORM_PRIORITY) priority = Thread.NORM_PRIORITY
        }
    }
}
