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

    /** Delay before the next run; calculateNextTimeMills() unless a subclass says otherwise. */
    protected open fun calculateNextDelay(): Long = calculateNextTimeMills()

    /** The name under which subclasses give the delay before the next run; 300,000 ms (5 min) by default, the period following the loopers' own 5-minute thresholds (AppTaskPlugins' upload delay and auto-log gap). */
    protected open fun calculateNextTimeMills(): Long = 300000L

    internal fun firstDelay(): Long = initialDelay()

    internal fun nextDelay(): Long = calculateNextDelay()
}
