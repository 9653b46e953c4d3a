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

    /** Same as calculateNextDelay, under the name that some tasks give it. */
    protected open fun calculateNextTimeMills(): Long = calculateNextDelay()

    /** Delay before the first run. */
    protected open fun initialDelay(): Long = 0L

    internal fun nextDelay(): Long = calculateNextTimeMills()

    internal fun firstDelay(): Long = initialDelay()
}

