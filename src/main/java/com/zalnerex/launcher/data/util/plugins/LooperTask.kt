package com.zalnerex.launcher.data.util.plugins

/**
 * A task that TaskPlugins runs again and again: after each run it is posted anew after
 * calculateNextDelay() ms, until it is removed.
 */
abstract class LooperTask : BaseTask() {

    /** Delay before the next run; calculateNextTimeMills() unless a subclass says otherwise. */
    protected open fun calculateNextDelay(): Long = calculateNextTimeMills()

    /** The name under which subclasses give the delay before the next run; 1 s by default. */
    protected open fun calculateNextTimeMills(): Long = 1000L

    /** Delay before the first run; at once unless a subclass says otherwise. */
    protected open fun initialDelay(): Long = 0L

    internal fun nextDelay(): Long = calculateNextDelay()

    internal fun firstDelay(): Long = initialDelay()
}

