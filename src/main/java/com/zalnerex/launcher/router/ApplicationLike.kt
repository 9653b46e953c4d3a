package com.zalnerex.launcher.router

import android.content.Context
import android.view.View

/**
 * A module's share of the application lifecycle; the application hands each event on to every
 * module it lists.
 */
open class ApplicationLike {

    lateinit var context: Context
        private set

    open fun attachBaseContext(context: Context) {
        this.context = context
    }

    open fun preCreate() {}

    open fun onCreateOnMainProcess() {}

    open fun whenOnTop() {}

    open fun whenOnBackground() {}

    /** Debug actions the module offers to the debug screen: a title and what a click does. */
    open fun getDebug(): List<Pair<String, (view: View) -> Unit>>? = null
}
