package com.zalnerex.launcher.data.util.plugins

/** A task that TaskPlugins runs; filter() tells whether a turn runs. */
abstract class BaseTask : Runnable {

    /** Whether this turn runs. */
    protected open fun filter(): Boolean = true

    internal fun runIfAllowed() {
        if (filter()) run()
    }
}
