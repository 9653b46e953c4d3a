/*
 * Receives an error message plus an optional throwable, which defaults to null.
 */
package com.zalnerex.launcher.common.error

interface ThrowableHandler {
    fun handleException(message: String, tr: Throwable? = null)
}
