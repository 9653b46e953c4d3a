package com.zalnerex.launcher.data.util.plugins

/**
 * A task that TaskPlugins runs again and again: the first run comes initialDelay() ms after it is
 * added, and after each run it is posted anew after calculateNextDelay() ms, until it is removed.
 */
abstract class LooperTask : BaseTask() {

    /** Whether a turn has run since the task was added. */
    var executed = false
        internal set

    /** Delay before the first run; at once unless a subclass says otherwise. */
    protected open fun initialDelay(): Long = 0L

    /** Delay before the next run; 1 s unless a subclass says otherwise. */
    protected open fun calculateNextDelay(): Long = 1000L

    internal fun firstDelay(): Long = initialDelay()

    internal fun nextDelay(): Long = calculateNextDelay()
}
