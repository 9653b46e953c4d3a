package com.zalnerex.launcher.data.util.plugins

/** A task that TaskPlugins runs; filter() tells whether a turn runs. */
abstract class BaseTask : Runnable {

    /** Whether this turn runs. */
    protected open fun filter(): Boolean = true

    /** Runs this turn if filter() allows it; tells whether it ran. */
    internal fun runIfAllowed(): Boolean {
        if (!filter()) return false
        run()
        return true
    }
}
